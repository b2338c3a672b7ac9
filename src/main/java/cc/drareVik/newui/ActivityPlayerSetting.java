/*
 * Lists the sites that have player settings under a header row and opens
 * ActivityPlayerSettingDetail for a tapped one, passing its name under SITE_KEY.
 */
package cc.drareVik.newui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.drareVik.R;
import cc.drareVik.newui.superlayer.BaseActivity;

/** The sites whose player and video quality can be chosen; a row opens that site's settings. */
public class ActivityPlayerSetting extends BaseActivity {
	/**
	 * Shared with ActivityPlayerFrame and ActivityPlayerSettingDetail, where these names key the
	 * saved settings.
	 */
	static final String[] sites = { "优酷", "土豆", "新浪视频", "pptv" };
	static final String SITE_KEY = "PlayerSettingSite";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		TextView header = new TextView(this);
		header.setText(R.string.frame_player_sub);
		header.setPadding(16, 16, 16, 16);
		list.addHeaderView(header);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, sites));
		list.setOnItemClickListener(new PlayerSettingItemListener(this));
		setContentView(list);
	}

	/**
	 * siteIndex indexes sites, not list positions: because the header row is at position 0,
	 * position 1 is sites[0].
	 */
	static void openSite(ActivityPlayerSetting a, int siteIndex) {
		a.startActivity(new Intent(a, ActivityPlayerSettingDetail.class).putExtra(SITE_KEY, sites[siteIndex]));
	}
}
