/*
 * Shows the pages of one album in a single list. onCreate reads the site and album passed in,
 * builds a list whose source is the album url in album-video mode, and asks for the first page.
 * Loaded pages come back through onVideoList, which sets the album as each video's parentVideo
 * before appending them. A tap on a video opens ActivityDetail with the list's site.
 */
package cc.drareVik.newui;

import android.os.Bundle;

import cc.drareVik.R;
import cc.drareVik.newui.adlist.AdListView;
import cc.drareVik.newui.superlayer.SiteHandlerActivity;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.SearchDisplayMode;
import cc.lordalin.model.Site;
import cc.lordalin.model.SiteVideoPair;
import cc.lordalin.model.VideoItem;

/** The videos and sub-albums of one album. */
public class ActivityResultAlbum extends SiteHandlerActivity {
	private AdListView list;
	private VideoItem album;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_list);
		SiteVideoPair pair = ActivityResult.pair(this);
		album = pair.video;
		setTitle(album.title);
		Site site = ActivityResult.source(ActivityResult.siteOf(album, pair.site), siteHandler,
				SearchDisplayMode.SDM_ALBUM_VIDEO, album.url);
		list = ActivityResult.newList(this, site, new AlbumResultCallback(this));
		ActivityResult.show(this, R.id.browser_button).setOnClickListener(new OpenInBrowserListener(this, pair.video));
		loadList(list);
	}

	static void openAlbum(ActivityResultAlbum a, Site site, VideoItem video) {
		ActivityResult.open(a, ActivityResultAlbum.class, site, video);
	}

	void loadList(AdListView view) {
		// page is 0 until a page has been added, so the first call asks for page 1; after addPage
		// it holds the last loaded page number, so each later call asks for the next one.
		view.source.loadPage(view.page + 1);
	}

	@Override
	protected void onVideoList(PageResult page) {
		if (page == null)
			return;
		for (Object v : page)
			((VideoItem) v).parentVideo = album;
		list.addPage(page);
	}

	@Override
	protected void onVideoItem(VideoItem video) {
		ActivityResult.open(this, ActivityDetail.class, list.site, video);
	}
}
