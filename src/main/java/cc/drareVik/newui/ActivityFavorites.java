/*
 * Holds two lists, favourites and play history, each fed by the SiteManager site of the same name,
 * with one bar button per list. The handler and the action listener call the static helpers to
 * show loaded pages, errors, removals and opened items. current is the list on screen and is the
 * target of showResult, removeFavorite and the reload in onResume.
 */
package cc.drareVik.newui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cc.drareVik.R;
import cc.drareVik.model.VideoDatabase;
import cc.drareVik.newui.adlist.AdListView;
import cc.drareVik.newui.dialog.ToastUtils;
import cc.drareVik.newui.superlayer.BaseActivity;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.Site;
import cc.lordalin.model.VideoItem;
import cc.lordalin.site.HistorySite;
import cc.lordalin.site.SiteManager;

/** The favourites tab: the favourites and the play history, one list each; a long press removes an entry. */
public class ActivityFavorites extends BaseActivity {
	/**
	 * These names are both the button labels and the site names, and index i here matches index i
	 * in lists, which selectList relies on.
	 */
	private static final String[] listSites = { "我的收藏", "播放历史" };

	/**
	 * onResume reloads only when this is false, so the first resume doesn't repeat the load that
	 * onCreate starts.
	 */
	boolean firstLoad = true;
	ProgressDialog progressDialog;
	View loadingView;
	PageResult pageResult;
	String errorMessage;
	private final FavoritesHandler handler = new FavoritesHandler(this);
	private final List<AdListView> lists = new ArrayList<AdListView>();
	AdListView current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_favorites);
		errorMessage = getString(R.string.frame_load_failed);
		loadingView = findViewById(R.id.favorites_loading);
		ViewGroup bar = (ViewGroup) findViewById(R.id.favorites_bar);
		ViewGroup frame = (ViewGroup) findViewById(R.id.favorites_lists);
		FavoriteButtonListener buttons = new FavoriteButtonListener(this);
		for (String name : listSites) {
			ActivityResult.addButton(bar, name, buttons);
			AdListView list = new AdListView(this);
			// site and source are the same object: site decides the table in removeFavorite, and
			// source serves the paging.
			list.site = list.source = SiteManager.getSiteCached(name, handler, false);
			list.adListener = new FavoritesActionListener(this);
			list.setVisibility(View.GONE);
			frame.addView(list);
			lists.add(list);
		}
		loadNextPage(this, selectList(listSites[0]));
	}

	/** Back on this tab: the lists may have changed meanwhile, so the shown one is read again. */
	@Override
	protected void onResume() {
		super.onResume();
		if (!firstLoad && current != null) {
			// The list is cleared first so that the reload starts again from the first page.
			current.clear();
			loadNextPage(this, current);
		}
	}

	/** Shows the list named by the button and returns it. */
	final AdListView selectList(String name) {
		for (int i = 0; i < listSites.length; i++) {
			// A name matching no entry hides every list and leaves current as it was.
			lists.get(i).setVisibility(listSites[i].equals(name) ? View.VISIBLE : View.GONE);
			if (listSites[i].equals(name))
				current = lists.get(i);
		}
		return current;
	}

	/** Deletes the entry from the shown list's table (an album with its saved videos). */
	final boolean removeFavorite(VideoItem video) {
		VideoDatabase db = new VideoDatabase();
		// Returns false without deleting for a null video or url, or when the database won't open.
		if (video == null || video.url == null || !db.open())
			return false;
		// The table follows the shown list: the history site deletes from t_history, and any other
		// from t_favorite.
		String table = current.site instanceof HistorySite ? "t_history" : "t_favorite";
		int n = db.delete(table, "url=?", new String[] { video.url });
		// An album's saved episodes are removed only when its own row was actually deleted; n
		// counts the deleted rows and decides the result.
		if (n > 0 && video.isAlbum)
			db.delete("t_favorite_album_videos", "album_url=?", new String[] { video.url });
		db.close();
		return n > 0;
	}

	final void showResult(PageResult page) {
		loadingView.setVisibility(View.GONE);
		current.addPage(page);
	}

	final void showError(String title, String detail) {
		loadingView.setVisibility(View.GONE);
		ToastUtils.makeStyledToast(this, title + "\n" + detail, Toast.LENGTH_LONG).show();
	}

	static void loadNextPage(ActivityFavorites f, AdListView list) {
		// Asks the list's source for the page after the last one it holds.
		list.source.loadPage(list.page + 1);
	}

	static void showRemoved(ActivityFavorites f, VideoItem video) {
		ToastUtils.makeStyledToast(f, f.getString(R.string.frame_removed, video.title), Toast.LENGTH_SHORT).show();
	}

	static void openAlbum(ActivityFavorites f, Site site, VideoItem video) {
		ActivityResult.open(f, ActivityResultAlbum.class, site, video);
	}

	static void handleAdClick(ActivityFavorites f, AdListView list) {
		loadNextPage(f, list);
	}

	static String formatError(ActivityFavorites f, String message) {
		// A null message falls back to the generic load-failed text.
		return message == null ? f.getString(R.string.frame_load_failed) : message;
	}

	/** A tapped video whose address was resolved: open it for playing. */
	static void showItem(ActivityFavorites f, VideoItem video) {
		ActivityResult.open(f, ActivityDetail.class, f.current.site, video);
	}
}
