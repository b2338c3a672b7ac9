/*
 * Searches several sites at once and keeps one AdListView per site name, with a button bar for
 * switching between them. onCreate builds a source for each chosen site in album or video search
 * mode, applies the chosen channel to its filters, and clicks the first button so that one list
 * shows. showList hides every list except the named one and records it as current. Each loaded
 * page is routed to a list by its sourceName, and a tap on a video opens ActivityDetail with the
 * current list's site.
 */
package cc.drareVik.newui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import cc.drareVik.R;
import cc.drareVik.newui.adlist.AdListView;
import cc.drareVik.newui.superlayer.SiteHandlerActivity;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.SearchDisplayMode;
import cc.lordalin.model.Site;
import cc.lordalin.model.VideoItem;

/** Search results: one list and one button per chosen site; "more" loads a list's next page. */
public class ActivityResultS extends SiteHandlerActivity {
	/**
	 * Keyed by site.siteName, the same key onVideoList matches against page.sourceName; a page
	 * whose source name has no list is dropped.
	 */
	private final HashMap<String, AdListView> lists = new HashMap<String, AdListView>();
	private AdListView current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_list);
		SearchOptions options = (SearchOptions) getIntent().getSerializableExtra(SearchOptions.KEY);
		ViewGroup bar = (ViewGroup) findViewById(R.id.button_bar);
		SiteResultButtonListener buttons = new SiteResultButtonListener(this);
		SiteResultCallback callback = new SiteResultCallback(this);
		for (String name : options.siteNames) {
			Site site = ActivityResult.source(name, siteHandler, options.isAlbum == 1 ? SearchDisplayMode.SDM_SEARCH_ALBUM
					: SearchDisplayMode.SDM_SEARCH_VIDEO, options.keywords);
			ActivityResult.select(ActivityResult.channels(site.curFilterSelectors), options.getChannelValue());
			lists.put(site.siteName, ActivityResult.newList(this, site, callback));
			ActivityResult.addButton(bar, site.siteName, buttons);
		}
		// Needs at least one chosen site, because it reads the bar's first child;
		// ActivitySearch.doSearch starts this screen only when its site list is not empty.
		buttons.onButtonClick((android.widget.Button) bar.getChildAt(0));
	}

	static AdListView showList(ActivityResultS a, String siteName) {
		for (AdListView v : a.lists.values())
			v.setVisibility(View.GONE);
		a.current = a.lists.get(siteName);
		a.current.setVisibility(View.VISIBLE);
		return a.current;
	}

	static void openAlbum(ActivityResultS a, Site site, VideoItem video) {
		ActivityResult.open(a, ActivityResultAlbum.class, site, video);
	}

	void loadList(AdListView view) {
		view.source.loadPage(view.page + 1);
	}

	@Override
	protected void onVideoList(PageResult page) {
		if (page != null && lists.containsKey(page.sourceName))
			lists.get(page.sourceName).addPage(page);
	}

	@Override
	protected void onVideoItem(VideoItem video) {
		ActivityResult.open(this, ActivityDetail.class, current.site, video);
	}
}
