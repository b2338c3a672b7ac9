/*
 * Shows one video taken from the starting intent and offers to play it, to save it or its whole
 * album to the favourites, and to spend points for ad-free use. Playing goes through openVideo,
 * which records history and offers the installed players plus the built-in one, and then through
 * launchPlayer once a player is picked. albumSite reports to this screen's handler, and showPage
 * takes each loaded album page. While saving is set, showPage stores every page on a background
 * thread and requests the next one, and canSelectTab refuses page switches meanwhile.
 */
package cc.drareVik.newui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cc.drareVik.R;
import cc.drareVik.newui.ads.AdLoader;
import cc.drareVik.model.AdPointService;
import cc.drareVik.model.FavoriteRecord;
import cc.drareVik.model.VideoDatabase;
import cc.drareVik.newui.dialog.ConfirmDialog;
import cc.drareVik.newui.dialog.ToastUtils;
import cc.drareVik.newui.superlayer.BaseActivity;
import cc.lordalin.core.LoaderThread;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.SearchDisplayMode;
import cc.lordalin.model.Site;
import cc.lordalin.model.SiteVideoPair;
import cc.lordalin.model.VideoItem;
import cc.lordalin.parser.PlayerFinder;
import cc.lordalin.parser.PlayerInfo;
import cc.lordalin.parser.TextUtil;
import cc.lordalin.player.FlyMediaPlayer;
import cc.lordalin.player.VideoInfo;

/** A resolved video: play it with a chosen player, browse and save its album, buy ad-free with points. */
public class ActivityDetail extends BaseActivity {
	ConfirmDialog pointsDialog;
	boolean openAppList;
	final Handler handler = new DetailHandler(this);
	PageResult albumPage;
	ProgressDialog progressDialog;
	View adView;
	/**
	 * Index into AdPointService.pointCosts and menuItems in activateFunction; points is the
	 * balance that activateFunction lowers.
	 */
	int selectedFunction;
	int points;
	List players;
	final VideoDatabase database = new VideoDatabase();
	private VideoItem video;
	private VideoItem album;
	private Site albumSite;
	private boolean saving;
	private ViewGroup tabs;
	private ArrayAdapter<String> episodes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_detail);
		SiteVideoPair pair = ActivityResult.pair(this);
		video = pair.video;
		((TextView) findViewById(R.id.detail_title)).setText(video.title);
		((TextView) findViewById(R.id.detail_info)).setText(video.url);
		adView = findViewById(R.id.ad_view);
		new AdLoader(this, (ViewGroup) findViewById(R.id.ad_slot));
		findViewById(R.id.adfree_button).setOnClickListener(new DetailAdFreeClickListener(this));
		handler.sendEmptyMessage(13455);
		findViewById(R.id.play_button).setOnClickListener(v -> {
			ConfirmDialog d = new ConfirmDialog(this);
			d.setTitle(video.title);
			d.setSingleChoiceItems(getResources().getTextArray(R.array.screens_play_options), -1,
					new DetailFavoriteDialogListener(this, video));
			d.show();
		});
		// An album entry has no single address to play, so the button is hidden for it and its
		// episodes are played from the list instead.
		findViewById(R.id.play_button).setVisibility(video.isAlbum ? View.GONE : View.VISIBLE);
		tabs = (ViewGroup) findViewById(R.id.tab_bar);
		episodes = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.album_list)).setAdapter(episodes);
		((ListView) findViewById(R.id.album_list)).setOnItemClickListener((l, v, i, id) ->
				albumSite.getVurl((VideoItem) albumPage.get(i), ActivityResult.quality(this), null));
		// A video flagged as an album is its own album, and an episode uses its parent; a plain
		// video has neither, so no album list or save button is set up.
		album = video.isAlbum ? video : video.parentVideo;
		if (album != null) {
			// The site object is put in album mode with the album's url as its keywords, reports
			// to this screen's handler, and is named after the site the video came from.
			albumSite = ActivityResult.source(ActivityResult.siteOf(video, pair.site), handler, SearchDisplayMode.SDM_ALBUM_VIDEO, album.url);
			albumPage = new PageResult();
			albumPage.pageNo = 1;
			ActivityResult.show(this, R.id.save_album_button).setOnClickListener(v -> saveAlbum());
			albumSite.loadPage(1);
		}
	}

	/** Shows a loaded album page; while saving, stores it and asks for the next one. */
	void showPage(PageResult page) {
		// A null page ends any save in progress and still sends the same message 22 that a
		// finished load sends.
		if (page == null) {
			saving = false;
			handler.sendEmptyMessage(22);
			return;
		}
		albumPage = page;
		// Tabs are only added, never removed: counting from the tabs already present up to the
		// page total means a later page with the same total adds nothing. Each tab's id is 10000
		// plus its zero-based index, so the third page's tab gets 10002.
		for (int i = tabs.getChildCount(); i < page.getTotalPage(); i++) {
			Button tab = new Button(this);
			tab.setText(String.valueOf(i + 1));
			tab.setId(10000 + i);
			tab.setOnClickListener(new DetailTabClickListener(this));
			tabs.addView(tab);
		}
		// Selection follows the 1-based page number, so page 2 selects the tab at index 1.
		for (int i = 0; i < tabs.getChildCount(); i++)
			tabs.getChildAt(i).setSelected(i == page.getPageNo() - 1);
		episodes.clear();
		// Each episode gets the album as its parent, so the screen opened for it finds the album
		// again through parentVideo.
		for (Object v : page)
			((VideoItem) v).parentVideo = album;
		for (int i = 0; i < page.getCount(); i++)
			episodes.add(((VideoItem) page.get(i)).title);
		if (saving) {
			// The page just shown is stored off the UI thread, and the next page is requested
			// without waiting for that store to finish.
			new LoaderThread(new AlbumSaveTask(this, page), null).start();
			// Before the last page the method returns early, so message 22 waits until the whole
			// album has been walked; on the last page saving ends here.
			if (page.getPageNo() < page.getTotalPage()) {
				albumSite.loadPage(page.getPageNo() + 1);
				return;
			}
			saving = false;
		}
		handler.sendEmptyMessage(22);
	}

	/** Adds v to the favourites unless it is among them already. */
	private void saveFavorite(VideoItem v) {
		// The count query keeps duplicate urls out; if open fails, the insert is skipped but close
		// still runs.
		if (database.open() && database.queryForInt("select count(*) from t_favorite where url=?", 0, v.url) == 0)
			database.insert(FavoriteRecord.create(v, "t_favorite"));
		database.close();
	}

	private void saveAlbum() {
		saveFavorite(album);
		saving = true;
		// The walk is reset to page 1, so the whole album is saved from its start whichever tab is
		// shown.
		albumPage.pageNo = 1;
		albumSite.loadPage(1);
	}

	/**
	 * Returns false and loads nothing while an album is being saved or when the tapped tab is
	 * already selected. Otherwise it clears every selection and loads page index+1 (the 0-based
	 * tab becomes a 1-based page), and showPage then marks the new tab.
	 */
	static boolean canSelectTab(ActivityDetail d, int index) {
		if (d.saving || d.tabs.getChildAt(index).isSelected())
			return false;
		for (int i = 0; i < d.tabs.getChildCount(); i++)
			d.tabs.getChildAt(i).setSelected(false);
		d.albumSite.loadPage(index + 1);
		return true;
	}

	/** Plays the video; with addFavorite it is first added to the favourites. History is saved. */
	void openVideo(VideoItem v, boolean addFavorite) {
		if (addFavorite)
			saveFavorite(v);
		new LoaderThread(new HistorySaveTask(this, v), null).start();
		PackageManager pm = getPackageManager();
		// The list holds the external players found for a generic video intent; the built-in
		// player is appended last, described by this app's own package info.
		players = new ArrayList(PlayerFinder.queryPlayers(pm, PlayerFinder.buildVideoIntent()));
		ResolveInfo own = new ResolveInfo();
		own.activityInfo = new ActivityInfo();
		own.activityInfo.name = FlyMediaPlayer.class.getName();
		own.nonLocalizedLabel = getString(R.string.screens_builtin_player);
		try {
			// If the app's own package isn't found, the built-in entry is left out and only
			// external players are offered.
			players.add(new PlayerInfo(pm.getPackageInfo(getPackageName(), 0), own));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		CharSequence[] labels = new CharSequence[players.size()];
		// Labels follow the order of players, so the chosen index maps straight back into that
		// list.
		for (int i = 0; i < labels.length; i++)
			labels[i] = ((PlayerInfo) players.get(i)).resolveInfo.loadLabel(pm);
		ConfirmDialog d = new ConfirmDialog(this);
		d.setTitle(R.string.screens_choose_player);
		d.setSingleChoiceItems(labels, -1, new DetailPackageChooseListener(this, v.title));
		d.show();
	}

	/** Starts the chosen player with the video's resolved addresses. */
	void launchPlayer(String name, String packageName, String activityClass) {
		// The addresses are the texts between [$$ and $$] markers in vurl, so
		// "[$$a.mp4$$][$$b.mp4$$]" gives a.mp4 and b.mp4. String.valueOf turns a null vurl into
		// "null", which has no markers, and the no-address toast follows.
		List urls = TextUtil.regexAllGroups(String.valueOf(video.vurl), "\\[\\$\\$(.+?)\\$\\$\\]");
		if (urls.isEmpty()) {
			ToastUtils.makeStyledToast(this, getText(R.string.screens_no_address), Toast.LENGTH_LONG).show();
			return;
		}
		if (activityClass.equals(FlyMediaPlayer.class.getName())) {
			VideoInfo info = new VideoInfo();
			// The id is derived from the page url, so the same page always yields the same id.
			info.id = String.valueOf(Math.abs(video.url.hashCode()));
			info.originalId = info.id;
			info.originalUrl = video.url;
			info.videoFileUrls = (String[]) urls.toArray(new String[urls.size()]);
			String av = TextUtil.substringBetween(String.valueOf(video.shareUrl), "/av", "/");
			if (av.length() > 0) { // from a bilibili page: its comments, on the server that the player posts them to
				info.originalId = "av" + av;
				info.commentUrl = "http://www.bilibili.us/dm/" + info.originalId + ".xml";
			}
			// vurl is non-null here because an empty address list has already returned. A trailing
			// "t:" followed only by digits is a duration in seconds stored as milliseconds, so
			// "t:95" gives 95000; lastIndexOf takes the last marker, and anything else after it
			// leaves the duration unset.
			int t = video.vurl.lastIndexOf("t:");
			if (t >= 0 && video.vurl.substring(t + 2).trim().matches("\\d+"))
				info.duration = Long.parseLong(video.vurl.substring(t + 2).trim()) * 1000;
			startActivity(new Intent(this, FlyMediaPlayer.class).putExtra("BiliBiliVideo", info));
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW).setClassName(packageName, activityClass)
					.setDataAndType(Uri.parse((String) urls.get(0)), "video/*").putExtra("title", name));
		}
	}

	/** Spends the chosen function's points and asks the billing service for it. */
	static void activateFunction(ActivityDetail d) {
		// Points are deducted locally before the purchase is sent, without waiting for the
		// service's answer.
		d.points -= AdPointService.pointCosts[d.selectedFunction];
		String item = AdPointService.menuItems[d.selectedFunction].toString();
		AdPointService service = new AdPointService();
		service.setListener(new DetailDataCallback(d));
		// The item name sent is the menu text before its first '(' .
		service.purchaseAsync(item.substring(0, item.indexOf('(')), ActivityResult.userId(d));
		d.handler.obtainMessage(13457, Integer.valueOf(d.selectedFunction)).sendToTarget();
	}

	/** Back from the points dialogs: the user chose to earn points, so show the list of apps to install. */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flag is cleared as soon as it is used, so the app list opens only on the first
		// regain of focus.
		if (hasFocus && openAppList) {
			openAppList = false;
			handler.sendEmptyMessage(13456);
		}
	}
}
