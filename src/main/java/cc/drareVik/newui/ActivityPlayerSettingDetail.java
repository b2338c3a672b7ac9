/*
 * Reads player_settings.xml from the app's files directory, builds the settings of every site from
 * it, and shows one row per setting group of the chosen site with its current choice. handleClick
 * opens a single-choice dialog of the tapped group's options. Its listener calls saveChoice, which
 * updates the site's setting and writes all sites' settings back to the same file.
 */
package cc.drareVik.newui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.LinkedHashMap;

import cc.drareVik.R;
import cc.drareVik.newui.dialog.ConfirmDialog;
import cc.drareVik.newui.superlayer.BaseActivity;
import cc.drareVik.newui.views.SettingView;
import cc.lordalin.model.SiteSetting;
import cc.lordalin.parser.FileUtil;

/** One site's player settings (video quality, player), saved to player_settings.xml for the address lookup. */
public class ActivityPlayerSettingDetail extends BaseActivity {
	static final String FILE = "player_settings.xml";
	private LinkedHashMap settings;
	private SiteSetting setting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String site = getIntent().getStringExtra(ActivityPlayerSetting.SITE_KEY);
		// Settings are built for every site so that saveChoice can rewrite the whole file, not
		// only this site's part.
		settings = SiteSetting.buildSettings(FileUtil.readFile(getFilesDir() + "/" + FILE, "UTF8"),
				ActivityPlayerSetting.sites, this);
		// Without the extra, the first site is shown.
		setting = (SiteSetting) settings.get(site == null ? ActivityPlayerSetting.sites[0] : site);
		LinearLayout rows = new LinearLayout(this);
		rows.setOrientation(LinearLayout.VERTICAL);
		TextView description = new TextView(this);
		description.setText(setting.description);
		description.setPadding(16, 16, 16, 16);
		rows.addView(description);
		CharSequence[] groups = setting.getGroupNames();
		// Null group names produce no rows.
		for (int i = 0; groups != null && i < groups.length; i++) {
			SettingView row = new SettingView(this, null);
			row.setTitle(groups[i].toString());
			row.setSubtitle(label(setting.getSelectedText(i)));
			row.setTag(groups[i].toString());
			row.setOnClickListener(new PlayerSettingDetailClickListener(this));
			row.setBackgroundColor(Color.WHITE);
			rows.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.setting_row_height));
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(rows);
		setContentView(scroll);
	}

	/** A player choice is "label|package": the label is shown. */
	private static String label(String value) {
		// "A|b" gives "A", and a value without '|' is returned unchanged.
		return value.indexOf('|') >= 0 ? value.substring(0, value.indexOf('|')) : value;
	}

	static void handleClick(ActivityPlayerSettingDetail d, View v) {
		String key = (String) v.getTag();
		CharSequence[] values = (CharSequence[]) d.setting.options.get(key);
		// A row whose tag has no options opens no dialog.
		if (values == null)
			return;
		CharSequence[] labels = new CharSequence[values.length];
		boolean withValues = false;
		for (int i = 0; i < values.length; i++) {
			labels[i] = label(values[i].toString());
			// Any option whose label differs from its value sets withValues; the listener then
			// receives the full values along with the labels, so the part after '|' can be saved.
			withValues |= !labels[i].equals(values[i].toString());
		}
		ConfirmDialog dialog = new ConfirmDialog(d);
		dialog.setTitle(key);
		// The dialog opens with the group's current index checked.
		dialog.setSingleChoiceItems(labels, d.setting.getSelectedIndex(key), withValues
				? new SettingChoiceWithValuesListener(d, (SettingView) v, labels, key, values)
				: new SettingChoiceListener(d, (SettingView) v, labels, key));
		dialog.show();
	}

	/** Stores the choice; with values (the players found now) the group is renewed with them first. */
	final void saveChoice(String key, int which, CharSequence[] values) {
		if (values != null)
			setting.putGroup(key, values);
		setting.setSelectedIndex(key, which);
		// The whole map is serialized, so every site's settings are written back each time.
		FileUtil.writeText(SiteSetting.serialize(settings), getFilesDir().getAbsolutePath(), FILE);
	}
}
