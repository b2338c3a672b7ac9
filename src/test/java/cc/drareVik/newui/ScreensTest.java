/*
 * Walks the main screens end to end under Robolectric: site lists, albums, details and playing,
 * favourites and history, searches, and the ad-free menu. Tests build Activities with start(),
 * pass a site and a video through with(), and wait with waitFor for lists that fill off the main
 * thread. setUp points AppConfig at the test application, mounts storage, starts StandInServer and
 * empties three tables. Helpers find the visible list in list_frame, a button_bar button by its
 * text, and the row to pick in the latest dialog.
 */
package cc.drareVik.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cc.drareVik.R;
import cc.drareVik.model.AdPointService;
import cc.drareVik.model.FavoriteRecord;
import cc.drareVik.model.SharedState;
import cc.drareVik.model.VideoDatabase;
import cc.drareVik.newui.adlist.AdListView;
import cc.drareVik.newui.dialog.ListItem;
import cc.lordalin.core.AppConfig;
import cc.lordalin.model.SiteVideoPair;
import cc.lordalin.model.VideoItem;
import cc.lordalin.player.FlyMediaPlayer;
import cc.lordalin.player.VideoInfo;
import cc.lordalin.site.SiteManager;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Before
	public void setUp() throws Exception {
		AppConfig.appContext = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		standin.StandInServer.start();
		VideoDatabase db = new VideoDatabase(); // one file for the whole run: start each test from empty tables
		assertTrue(db.open());
		for (String table : new String[] { "t_favorite", "t_history", "t_favorite_album_videos" })
			db.execute("delete from " + table);
		db.close();
	}

	/**
	 * Runs the main looper first and then sleeps 20 ms, for up to 60 s; the final assert turns a
	 * timeout into a failure.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The count that sql asks the app's database for, or -1 while it can't be opened. */
	private static int count(String sql) {
		VideoDatabase db = new VideoDatabase();
		// Returns -1 without querying when the database cannot be opened, so a waitFor on a count
		// keeps polling rather than failing on an exception.
		if (!db.open())
			return -1;
		int n = db.queryForInt(sql, -1);
		db.close();
		return n;
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() takes the Activity through create, start and resume until it is visible, so its
		// views exist when this returns.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static Intent with(Class<?> cls, String site, VideoItem video) {
		// The site is looked up by name with SiteManager.getSite; video may be null when a screen
		// lists a whole site.
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(SiteVideoPair.seralizableKey,
				new SiteVideoPair(SiteManager.getSite(site, null), video));
	}

	/**
	 * Several lists can be stacked in list_frame; only the first VISIBLE one is returned, or null
	 * when none is visible.
	 */
	private static AdListView shownList(Activity a) {
		ViewGroup frame = (ViewGroup) a.findViewById(R.id.list_frame);
		for (int i = 0; i < frame.getChildCount(); i++)
			if (frame.getChildAt(i).getVisibility() == View.VISIBLE)
				return (AdListView) frame.getChildAt(i);
		return null;
	}

	/**
	 * Every child of button_bar is cast to a Button; when none has the text, the AssertionError
	 * names the text that was missing.
	 */
	private static Button button(Activity a, String text) {
		ViewGroup bar = (ViewGroup) a.findViewById(R.id.button_bar);
		for (int i = 0; i < bar.getChildCount(); i++)
			if (((Button) bar.getChildAt(i)).getText().toString().equals(text))
				return (Button) bar.getChildAt(i);
		throw new AssertionError(text);
	}

	/**
	 * Unlike PlayerSettingTest.choose, this passes a null view to performItemClick.
	 */
	private static void choose(int position) {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView l = (ListView) d.findViewById(R.id.dlg_list);
		l.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String title(AdListView list, int i) {
		return ((VideoItem) list.items.get(i)).title;
	}

	/** A site lists videos; a channel (the last of two quick taps), a side-menu filter and the next page change the list; an album lists its videos; a video opens the detail screen and plays. */
	@Test
	public void browseToAlbumThenPlay() throws Exception {
		ActivityResult result = start(ActivityResult.class, with(ActivityResult.class, "VideoHub", null));
		AdListView list = shownList(result);
		waitFor(() -> list.items.size() == 10);
		// Pages hold 10 videos, and the site's first list starts with "all 101".
		assertEquals("all 101", title(list, 0));
		button(result, "电影").performClick(); // at once replaced: its page is not delivered
		button(result, "动画").performClick();
		// Only the second channel's page may land, so the wait needs the anime title as well as
		// the count.
		waitFor(() -> list.items.size() == 10 && title(list, 0).equals("anime 101"));
		// The second group of the filter menu holds the sort options; its second option reorders
		// the list, so the first title becomes "all 110".
		ViewGroup sort = (ViewGroup) ((ViewGroup) result.findViewById(R.id.filter_menu)).getChildAt(1);
		sort.getChildAt(1).performClick();
		waitFor(() -> list.items.size() == 10 && title(list, 0).equals("all 110"));
		// The ad row's click handler loads the next page, which takes the list from 10 to 20
		// items.
		list.adListener.onAdClick(list);
		waitFor(() -> list.items.size() == 20);
		// Index 9 is the last video of the first page and must be an album, which opens the album
		// screen instead of the detail screen.
		VideoItem album = (VideoItem) list.items.get(9);
		assertTrue(album.isAlbum);
		list.listView.performItemClick(null, 9, 9);
		Intent next = shadowOf(result).getNextStartedActivity();
		assertEquals(ActivityResultAlbum.class.getName(), next.getComponent().getClassName());

		ActivityResultAlbum albumScreen = start(ActivityResultAlbum.class, next);
		AdListView videos = shownList(albumScreen);
		waitFor(() -> videos.items.size() == 10);
		assertEquals("all101e101", title(videos, 0));
		videos.listView.performItemClick(null, 0, 0);
		// The address lookup runs before the detail screen starts, so the test waits for the start
		// instead of checking at once.
		waitFor(() -> shadowOf(albumScreen).peekNextStartedActivity() != null);
		next = shadowOf(albumScreen).getNextStartedActivity();
		VideoItem video = ((SiteVideoPair) next.getSerializableExtra(SiteVideoPair.seralizableKey)).video;
		assertEquals("[$$http://cdn.videohub.example/media/all101e101_q0.mp4$$]", video.vurl);

		ActivityDetail detail = start(ActivityDetail.class, next);
		waitFor(() -> detail.albumPage.getCount() == 10);
		detail.findViewById(R.id.play_button).performClick();
		// The first choice picks the first entry of the play menu; the second picks the last entry
		// of the player list, which opens FlyMediaPlayer.
		choose(0);
		choose(detail.players.size() - 1);
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(FlyMediaPlayer.class.getName(), play.getComponent().getClassName());
		VideoInfo info = (VideoInfo) play.getSerializableExtra("BiliBiliVideo");
		assertEquals("http://cdn.videohub.example/media/all101e101_q0.mp4", info.videoFileUrls[0]);
		assertNull(info.commentUrl); // comments only for videos from a bilibili page
		// Playing writes one history row for the video; the url is put straight into the SQL text.
		waitFor(() -> count("select count(*) from t_history where url='" + video.url + "'") == 1);

		((ListView) detail.findViewById(R.id.album_list)).performItemClick(null, 1, 1);
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		VideoItem episode = ((SiteVideoPair) shadowOf(detail).getNextStartedActivity().getSerializableExtra(SiteVideoPair.seralizableKey)).video;
		assertEquals("[$$http://cdn.videohub.example/media/all101e102_q0.mp4$$]", episode.vurl);
		assertEquals(album.url, episode.parentVideo.url);
	}

	/** A favourite is listed by the favourites site and plays through the site it came from. */
	@Test
	public void favouritePlays() throws Exception {
		VideoItem v = new VideoItem();
		v.url = "http://www.videohub.example/v/fav7";
		v.siteName = "VideoHub";
		VideoDatabase db = new VideoDatabase();
		assertTrue(db.open());
		db.insert(FavoriteRecord.create(v, "t_favorite"));
		db.close();
		// The favourites site must list the row inserted above.
		ActivityResult result = start(ActivityResult.class, with(ActivityResult.class, "我的收藏", null));
		AdListView list = shownList(result);
		waitFor(() -> list.items.size() > 0);
		// Calls the item listener directly, with the list's own site, instead of clicking a row.
		list.adListener.onItemClick(list.site, (VideoItem) list.items.get(0));
		waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
		Intent next = shadowOf(result).getNextStartedActivity();
		assertEquals("[$$http://cdn.videohub.example/media/fav7_q0.mp4$$]",
				((SiteVideoPair) next.getSerializableExtra(SiteVideoPair.seralizableKey)).video.vurl);
	}

	/** Play and add to the favourites, on a video already among them, does not add it again. */
	@Test
	public void favouriteIsAddedOnce() throws Exception {
		VideoItem video = new VideoItem();
		video.url = "http://www.videohub.example/v/all101";
		VideoDatabase db = new VideoDatabase();
		assertTrue(db.open());
		db.insert(FavoriteRecord.create(video, "t_favorite"));
		db.close();
		ActivityDetail detail = start(ActivityDetail.class, with(ActivityDetail.class, "VideoHub", video));
		detail.findViewById(R.id.play_button).performClick();
		// Choice 1 is the play-and-favourite entry; the count stays at 1 because the url is
		// already stored.
		choose(1);
		assertEquals(1, count("select count(*) from t_favorite"));
	}

	/** Without storage, play and add to the favourites saves nothing and goes on to the player chooser. */
	@Test
	public void favouriteWithoutStorageStillPlays() throws Exception {
		VideoItem video = new VideoItem();
		video.url = "http://www.videohub.example/v/all101";
		ActivityDetail detail = start(ActivityDetail.class, with(ActivityDetail.class, "VideoHub", video));
		detail.findViewById(R.id.play_button).performClick();
		// Storage is unmounted only after the menu is open, so the screen starts normally and only
		// the saving step finds no storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		choose(1);
		ListView players = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_list);
		assertEquals(detail.getString(R.string.screens_builtin_player),
				((ListItem) players.getAdapter().getItem(players.getCount() - 1)).titleText);
		// Remounted before count(), which must open the database to show the table is still empty.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(0, count("select count(*) from t_favorite"));
	}

	/** A site that cannot be reached shows the error and an empty list. */
	@Test
	public void unreachableSite() throws Exception {
		// The finally block restarts the server even when an assert fails, so later tests can
		// reach it.
		standin.StandInServer.stop();
		try {
			ActivityResult result = start(ActivityResult.class, with(ActivityResult.class, "VideoHub", null));
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			// The toast must name the list address that failed.
			assertTrue(ShadowToast.getTextOfLatestToast().contains("videohub.example/list"));
			assertEquals(0, shownList(result).items.size());
		} finally {
			standin.StandInServer.start();
		}
	}

	/** The album of a video: a tab per page; saving stores every page's videos, and removing the album removes them. */
	@Test
	public void detailSavesTheAlbum() throws Exception {
		VideoItem album = new VideoItem();
		album.isAlbum = true;
		album.url = "http://www.videohub.example/a/x1";
		ActivityDetail detail = start(ActivityDetail.class, with(ActivityDetail.class, "VideoHub", album));
		waitFor(() -> detail.albumPage.getCount() == 10);
		// The album's videos span two pages, so the tab bar holds two tabs.
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.tab_bar)).getChildCount());
		detail.findViewById(10001).performClick();
		waitFor(() -> detail.albumPage.getPageNo() == 2);
		detail.findViewById(R.id.save_album_button).performClick();
		// Saving stores both pages, 10 videos each, for 20 rows.
		waitFor(() -> count("select count(*) from t_favorite_album_videos") == 20);
		// removeFavorite must return true and take the album's stored videos with it.
		assertTrue(start(ActivityFavorites.class, new Intent()).removeFavorite(album));
		assertEquals(0, count("select count(*) from t_favorite_album_videos"));
	}

	/** With too few points the ad-free menu offers to earn points and grants nothing. */
	@Test
	public void adFreeNeedsPoints() throws Exception {
		VideoItem video = new VideoItem();
		video.url = "http://www.videohub.example/v/all101";
		ActivityDetail detail = start(ActivityDetail.class, with(ActivityDetail.class, "VideoHub", video));
		// The ad view is hidden first, so the VISIBLE check below proves that returning to the
		// window shows it again.
		detail.adView.setVisibility(View.GONE);
		detail.findViewById(R.id.adfree_button).performClick();
		choose(0);
		Dialog earn = ShadowDialog.getLatestDialog();
		// The dialog that opens must be a new one, not pointsDialog.
		assertTrue(earn.isShowing() && earn != detail.pointsDialog);
		earn.findViewById(R.id.dlg_positive).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(detail.openAppList);
		// Focus coming back to the window, as when the user returns from the opened list, must
		// show the ad view again.
		detail.onWindowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, detail.adView.getVisibility());
		assertEquals(0, detail.points);
		// No points were granted, and SharedState.items holds no active entry.
		assertFalse(AdPointService.hasActiveAd(SharedState.items));
	}

	/** A search over two sites in the channel 电影 shows a list for each (a site without channels searches all); "more" appends the next page. */
	@Test
	public void searchOverTwoSites() throws Exception {
		SearchOptions o = new SearchOptions(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.frame_channels), null);
		o.keywords = "abc";
		// channelIndex picks the second name of frame_channels.
		o.channelIndex = 1;
		o.siteNames.add("VideoHub");
		o.siteNames.add("音悦台");
		ActivityResultS s = start(ActivityResultS.class, new Intent().putExtra(SearchOptions.KEY, o));
		// The list of the first site is shown first.
		AdListView first = shownList(s);
		waitFor(() -> first.items.size() == 10);
		assertEquals("movie abc 101", title(first, 0));
		button(s, "音悦台").performClick();
		AdListView second = shownList(s);
		// Each site gets its own AdListView.
		assertTrue(first != second);
		waitFor(() -> second.items.size() == 10);
		assertTrue(title(second, 0).startsWith("abc "));
		second.adListener.onAdClick(second);
		waitFor(() -> second.items.size() == 20);
		// Loading more on the second list must leave the first at one page.
		assertEquals(10, first.items.size());
	}

	/** A search of the favourites and the history lists just the saved videos whose title holds the keywords. */
	@Test
	public void searchSavedVideos() throws Exception {
		VideoDatabase db = new VideoDatabase();
		assertTrue(db.open());
		for (String title : new String[] { "movie 功夫 101", "anime 猫 102" }) {
			VideoItem v = new VideoItem();
			// The url doubles as the title, so each row is distinct and its title can be searched.
			v.url = v.title = title;
			db.insert(FavoriteRecord.create(v, "t_favorite"));
			db.insert(FavoriteRecord.create(v, "t_history"));
		}
		db.close();
		SearchOptions o = new SearchOptions(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.frame_channels), null);
		o.keywords = "功夫";
		o.siteNames.add("我的收藏");
		o.siteNames.add("播放历史");
		ActivityResultS s = start(ActivityResultS.class, new Intent().putExtra(SearchOptions.KEY, o));
		// Each saved-video site has its own button in the bar, and exactly one row of each must
		// match the keywords.
		for (String site : o.siteNames) {
			button(s, site).performClick();
			AdListView list = shownList(s);
			waitFor(() -> list.items.size() > 0);
			assertEquals(1, list.items.size());
			assertEquals("movie 功夫 101", title(list, 0));
		}
	}

	/** Inside one site, empty keywords list the site's videos; the album list, tapped at once after Search, searches on its own. */
	@Test
	public void siteSearch() throws Exception {
		ActivitySiteSearch s = start(ActivitySiteSearch.class, with(ActivitySiteSearch.class, "VideoHub", null));
		AdListView videos = shownList(s);
		// Search with empty keywords lists the whole site.
		s.findViewById(R.id.search_button).performClick();
		waitFor(() -> videos.items.size() == 10);
		assertEquals("all 101", title(videos, 0));
		((TextView) s.findViewById(R.id.keywords)).setText("abc");
		s.findViewById(R.id.search_button).performClick();
		// The album tab is opened right after the search, before its results arrive.
		button(s, s.getString(R.string.screens_album)).performClick();
		AdListView albums = shownList(s);
		waitFor(() -> videos.items.size() == 10 && albums.items.size() == 10);
		assertTrue(title(videos, 0).startsWith("abc ") && !((VideoItem) videos.items.get(0)).isAlbum);
		assertTrue(((VideoItem) albums.items.get(0)).isAlbum);
		// Nothing may have been started; every result stays on this screen.
		assertNull(shadowOf(s).getNextStartedActivity());
	}
}
