/*
 * Searches one site: the site passed in, or else the first name from SiteManager. It builds two
 * lists for that same name, index 0 in video search mode and index 1 in album search mode, each
 * with a button in the bar. showList shows the list whose label matches and records it as current.
 * search copies the keyword box into the current list's filter, clears the list and loads its
 * first page. Pages come back through onVideoList and are matched to a list by display mode.
 */
package cc.drareVik.newui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cc.drareVik.R;
import cc.drareVik.newui.adlist.AdListView;
import cc.drareVik.newui.superlayer.SiteHandlerActivity;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.SearchDisplayMode;
import cc.lordalin.model.Site;
import cc.lordalin.model.SiteVideoPair;
import cc.lordalin.model.VideoItem;
import cc.lordalin.site.SiteManager;

/** Searches inside one site, for videos or for albums, each in its own list. */
public class ActivitySiteSearch extends SiteHandlerActivity {
	String keywords = "";
	/**
	 * lists and names share indices: names[i] is the button label for lists[i], and showList
	 * compares the given text against names.
	 */
	private AdListView[] lists = new AdListView[2];
	private String[] names;
	private AdListView current;
	private EditText edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_list);
		SiteVideoPair pair = ActivityResult.pair(this);
		String name = pair != null && pair.site != null ? pair.site.siteName : SiteManager.getSiteNames()[0].toString();
		setTitle(name);
		ActivityResult.show(this, R.id.search_bar);
		edit = (EditText) findViewById(R.id.keywords);
		edit.setOnEditorActionListener(new SiteSearchEditorListener(this));
		findViewById(R.id.search_button).setOnClickListener(new SiteSearchClickListener(this));
		names = new String[] { getString(R.string.screens_video), getString(R.string.screens_album) };
		ViewGroup bar = (ViewGroup) findViewById(R.id.button_bar);
		SiteSearchButtonListener buttons = new SiteSearchButtonListener(this);
		SiteSearchResultCallback callback = new SiteSearchResultCallback(this);
		for (int i = 0; i < 2; i++) {
			lists[i] = ActivityResult.newList(this, ActivityResult.source(name, siteHandler,
					i == 0 ? SearchDisplayMode.SDM_SEARCH_VIDEO : SearchDisplayMode.SDM_SEARCH_ALBUM, ""), callback);
			ActivityResult.addButton(bar, names[i], buttons);
		}
		showList(this, names[0]);
	}

	static AdListView showList(ActivitySiteSearch a, String text) {
		for (int i = 0; i < 2; i++) {
			a.lists[i].setVisibility(a.names[i].equals(text) ? View.VISIBLE : View.GONE);
			if (a.names[i].equals(text))
				a.current = a.lists[i];
		}
		return a.current;
	}

	/** Searches the shown list for the text of the keyword box. */
	static void search(ActivitySiteSearch a) {
		a.keywords = a.edit.getText().toString();
		// clear resets page to 0, so loadList below asks for page 1 of the new keywords, and the
		// keywords are written into the source's filter before that request.
		a.current.clear();
		a.current.source.curFilterSelectors.keywords = a.keywords;
		a.loadList(a.current);
	}

	static void openAlbum(ActivitySiteSearch a, Site site, VideoItem video) {
		ActivityResult.open(a, ActivityResultAlbum.class, site, video);
	}

	void loadList(AdListView view) {
		view.source.loadPage(view.page + 1);
	}

	@Override
	protected void onVideoList(PageResult page) {
		// The list is chosen by display mode rather than by site name, because both lists search
		// the same site.
		for (AdListView v : lists) // the list whose search asked for the page
			if (page != null && v.source.getDisplayMode() == page.displayMode)
				v.addPage(page);
	}

	@Override
	protected void onVideoItem(VideoItem video) {
		ActivityResult.open(this, ActivityDetail.class, current.site, video);
	}
}
