/*
 * Collects search options and starts the result screen. onCreate seeds a SearchOptions with the
 * channel and type arrays, preselects the first site name, and wires the keyword box, the go
 * button and three setting rows to listeners. The choose methods open dialogs whose listeners
 * change searchOptions and siteChecked. doSearch trims the keywords and passes the options to
 * ActivityResultS as a serializable extra. onCreate also fills an ad slot and asks AdPointService
 * for the user's credit, with SearchListCallback as the listener.
 */
package cc.drareVik.newui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cc.drareVik.R;
import cc.drareVik.newui.ads.AdLoader;
import cc.drareVik.model.AdPointService;
import cc.drareVik.newui.dialog.ConfirmDialog;
import cc.drareVik.newui.superlayer.BaseActivity;
import cc.drareVik.newui.views.SettingView;
import cc.lordalin.site.SiteManager;

/** The search tab: keywords, the sites to search, channel and type; the results open in ActivityResultS. */
public class ActivitySearch extends BaseActivity {
	final Handler handler = new SearchMessageHandler(this);
	View statusView;
	SettingView sitesItem;
	SettingView channelItem;
	SettingView searchTypeItem;
	SearchOptions searchOptions;
	/**
	 * Parallel to siteNames: index i holds the checked state of siteNames[i]. The same array is
	 * handed to the multi-choice dialog.
	 */
	boolean[] siteChecked;
	private CharSequence[] siteNames;
	private EditText keywordsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_search);
		searchOptions = new SearchOptions(getResources().getStringArray(R.array.frame_channels),
				getResources().getStringArray(R.array.frame_types));
		siteNames = SiteManager.getSiteNames();
		// A null list of names becomes an empty array, so siteChecked has length 0 and no site is
		// preselected; doSearch then returns early because siteNames is empty.
		if (siteNames == null)
			siteNames = new CharSequence[0];
		siteChecked = new boolean[siteNames.length];
		// Only the first site starts checked. Its name is added to searchOptions.siteNames as a
		// String, so the checked flags and the chosen names agree from the start.
		if (siteNames.length > 0) {
			siteChecked[0] = true;
			searchOptions.siteNames.add(siteNames[0].toString());
		}
		keywordsView = (EditText) findViewById(R.id.search_keywords);
		keywordsView.setOnEditorActionListener(new SearchEditorActionListener(this));
		findViewById(R.id.search_go).setOnClickListener(new SearchClickListener(this));
		SearchButtonClickListener buttons = new SearchButtonClickListener(this);
		sitesItem = row(R.id.search_btn_b, R.string.frame_sites, buttons);
		channelItem = row(R.id.search_btn_c, R.string.frame_channel, buttons);
		searchTypeItem = row(R.id.search_btn_a, R.string.frame_type, buttons);
		channelItem.setValueText(searchOptions.getChannelValue());
		searchTypeItem.setValueText(searchOptions.getSearchTypeValue());
		statusView = findViewById(R.id.search_status);
		new AdLoader(this, (ViewGroup) findViewById(R.id.search_ad_slot));
		// Fills the sites row from the preselected site; this must run after sitesItem is found,
		// since onOptionsChanged writes to it.
		onOptionsChanged();
		AdPointService service = new AdPointService();
		service.setListener(new SearchListCallback(this));
		service.queryCreditAsync(ActivityResult.userId(this));
	}

	private SettingView row(int id, int title, View.OnClickListener listener) {
		SettingView row = (SettingView) findViewById(id);
		row.setTitle(getString(title));
		row.setOnClickListener(listener);
		return row;
	}

	/** Shows the chosen sites on their row. */
	final void onOptionsChanged() {
		sitesItem.setValueText(TextUtils.join(", ", searchOptions.siteNames));
	}

	/** Searches the chosen sites for the keywords; nothing happens without keywords or sites. */
	final void doSearch() {
		// Trimmed so that a box holding only spaces counts as empty: "  " becomes "" and no search
		// starts.
		searchOptions.keywords = keywordsView.getText().toString().trim();
		if (searchOptions.keywords.length() == 0 || searchOptions.siteNames.isEmpty())
			return;
		startActivity(new Intent(this, ActivityResultS.class).putExtra(SearchOptions.KEY, searchOptions));
	}

	private ConfirmDialog dialog(int title) {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(title);
		return dialog;
	}

	/** The sites to search. */
	static void chooseSites(ActivitySearch a) {
		ConfirmDialog d = a.dialog(R.string.frame_sites);
		d.setMultiChoiceItems(a.siteNames, a.siteChecked, new SiteMultiChoiceListener(a, a.siteNames));
		d.setPositiveButton(R.string.btn_sure, null);
		d.show();
	}

	/** The channel. */
	static void chooseChannel(ActivitySearch a) {
		ConfirmDialog d = a.dialog(R.string.frame_channel);
		// channelIndex marks the current choice in the single-choice list, and
		// ChannelDialogListener handles a new pick.
		d.setSingleChoiceItems(a.searchOptions.channels, a.searchOptions.channelIndex, new ChannelDialogListener(a));
		d.show();
	}

	/** Videos or albums. */
	static void chooseSearchType(ActivitySearch a) {
		ConfirmDialog d = a.dialog(R.string.frame_type);
		d.setSingleChoiceItems(a.searchOptions.types, a.searchOptions.typeIndex, new SearchTypeDialogListener(a));
		d.show();
	}
}
