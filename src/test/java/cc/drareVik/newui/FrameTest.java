/*
 * Drives ActivityFrame, the tabbed main screen, through Robolectric as a user would. tab() builds
 * the frame once per test and clicks a tab label, and each test then works in the Activity that
 * tab shows. The idle and until helpers let real time pass while running main-looper tasks, so
 * work posted from other threads gets handled. withText searches a view tree for a label, and
 * assertShown checks the layout on the 360x640 dp screen that @Config sets. setUp starts
 * StandInServer and reports external storage as mounted before each test.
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
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cc.drareVik.R;
import cc.drareVik.StartApp;
import cc.drareVik.model.FavoriteRecord;
import cc.drareVik.model.VideoDatabase;
import cc.drareVik.newui.adlist.AdListView;
import cc.lordalin.model.VideoItem;
import cc.lordalin.model.SiteVideoPair;
import standin.AppServerStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FrameTest {
	/**
	 * Built lazily by the first tab() call; JUnit makes a new instance for each test, so each test
	 * gets a fresh frame.
	 */
	private ActivityFrame frame;

	@Before
	public void setUp() throws Exception {
		standin.StandInServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Taps the tab's label, as a user does, and gives the Activity that the tab then shows. */
	private Activity tab(int index) throws Exception {
		// Only the first call builds the frame and hosts its tabs; later calls reuse it, so a
		// click switches tabs instead of starting another frame.
		if (frame == null) {
			frame = Robolectric.buildActivity(ActivityFrame.class).setup().get();
			StartApp.hostTab(frame);
		}
		TabHost host = (TabHost) frame.findViewById(android.R.id.tabhost);
		host.getTabWidget().getChildTabViewAt(index).performClick();
		assertEquals(index, host.getCurrentTab());
		// The tab content must hold the decor view of the frame's current Activity, which proves
		// the tab embeds that Activity's window.
		assertEquals(frame.getCurrentActivity().getWindow().getDecorView(), host.getTabContentView().getChildAt(0));
		return frame.getCurrentActivity();
	}

	/**
	 * Sleeps in 50 ms steps and runs due main-looper tasks after each step; a value under 50 does
	 * nothing, and idle(120) sleeps twice for 100 ms in all.
	 */
	private static void idle(int ms) throws InterruptedException {
		for (int i = 0; i < ms / 50; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Checks the condition and idles 50 ms between checks, for up to 60 s of wall time; the
		// final assert makes a condition that never holds fail the test instead of hanging it.
		for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end;)
			idle(50);
		assertTrue(done.getAsBoolean());
	}

	/** Each view, once laid out, has a height of its own and lies wholly on the screen, where a user can tap it. */
	public static void assertShown(View... views) {
		// Runs pending layout and messages first, so the heights are measured.
		shadowOf(Looper.getMainLooper()).idle();
		for (View v : views) {
			Rect seen = new Rect();
			// A visible height equal to the full height means no part is clipped by the screen or
			// a parent; a height of 0 fails even when the view is visible.
			assertTrue(v.getHeight() > 0 && v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight());
		}
	}

	/**
	 * Depth-first pre-order search that returns the first TextView, or subclass such as a Button,
	 * whose text equals text exactly, and returns null when there is none.
	 */
	private static View withText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The frame shows its four tabs; the sites tab lists the sites, and a tapped site opens its list. */
	@Test
	public void sitesTabOpensSiteList() throws Exception {
		Activity sites = tab(0);
		for (String label : new String[] { "Sites", "Search", "Favorites", "Settings" })
			assertTrue(label, withText(frame.getWindow().getDecorView(), label) != null);
		assertTrue(sites instanceof ActivityNavigation);
		// The started intent carries a SiteVideoPair, and its site name must match the label that
		// was tapped.
		withText(((ActivityNavigation) sites).navigationView, "音悦台").performClick();
		Intent list = shadowOf(sites).getNextStartedActivity();
		assertEquals(ActivityResult.class.getName(), list.getComponent().getClassName());
		assertEquals("音悦台", ((SiteVideoPair) list.getSerializableExtra(SiteVideoPair.seralizableKey)).site.siteName);
	}

	/** Keywords open the results of the chosen sites; without keywords nothing opens. */
	@Test
	public void searchOpensResults() throws Exception {
		ActivitySearch search = (ActivitySearch) tab(1);
		search.findViewById(R.id.search_go).performClick();
		// With empty keywords the go button must start nothing.
		assertNull(shadowOf(search).getNextStartedActivity());
		((EditText) search.findViewById(R.id.search_keywords)).setText("cats");
		search.findViewById(R.id.search_go).performClick();
		SearchOptions options = (SearchOptions) shadowOf(search).getNextStartedActivity().getSerializableExtra(SearchOptions.KEY);
		assertEquals("cats", options.keywords);
		// The options hold a single site unless the user picks more.
		assertEquals(1, options.siteNames.size());
		// Gives the screen's background work a second before the status view's visibility is read.
		idle(1000);
		assertEquals(View.VISIBLE, search.statusView.getVisibility()); // unpaid: the ad strip stays
		assertShown(search.findViewById(R.id.search_btn_a), search.findViewById(R.id.search_btn_b),
				search.findViewById(R.id.search_btn_c), search.statusView);
	}

	/** A favourite in the database is listed; a long press asks, and the answer removes it. */
	@Test
	public void favouriteIsListedAndRemoved() throws Exception {
		VideoItem video = new VideoItem();
		video.url = "http://www.yinyuetai.com/video/7";
		video.title = "Favourite clip";
		VideoDatabase db = new VideoDatabase();
		db.open();
		// The table is emptied first, so the only favourite is the one inserted and it sits at
		// index 0.
		db.execute("delete from t_favorite");
		db.insert(FavoriteRecord.create(video, "t_favorite"));
		db.close();
		ActivityFavorites favorites = (ActivityFavorites) tab(2);
		// The favourites list loads asynchronously, so the test waits until the current AdListView
		// exists and holds at least one item.
		until(() -> favorites.current != null && favorites.current.ads.size() > 0);
		AdListView list = favorites.current;
		assertEquals("Favourite clip", ((VideoItem) list.ads.get(0)).title);
		// Calls the long-click listener directly, with the header count as its position, so the
		// position lands on the first data row below any header views.
		list.listView.getOnItemLongClickListener().onItemLongClick(list.listView,
				list.adapter.getView(0, null, list.listView), list.listView.getHeaderViewsCount(), 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(withText(confirm.getWindow().getDecorView(), favorites.getString(R.string.remove_confirm)) != null);
		confirm.findViewById(R.id.dlg_positive).performClick();
		// The removal updates the list asynchronously; the database is checked afterwards as well
		// as the list.
		until(() -> list.items.getCount() == 0);
		db.open();
		assertEquals(0, db.queryForInt("select count(*) from t_favorite", -1));
		db.close();
	}

	/** The orientation chosen in Settings is stored and applied. */
	@Test
	public void chosenOrientationIsApplied() throws Exception {
		ActivitySetting setting = (ActivitySetting) tab(3);
		assertShown(setting.findViewById(R.id.setting_orientation), setting.findViewById(R.id.setting_quality),
				setting.findViewById(R.id.setting_player), setting.findViewById(R.id.setting_cache),
				setting.findViewById(R.id.setting_feedback));
		setting.findViewById(R.id.setting_orientation).performClick();
		// Picks row 2 of the orientation dialog; a requested orientation of 0 is
		// ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, which matches the stored name.
		PlayerSettingTest.choose(2);
		assertEquals(0, setting.getRequestedOrientation());
		assertEquals("Landscape", setting.orientationNames[setting.orientationIndex]);
	}

	/** The update prompt shows only when the server offers a newer version (with a plugin to install). */
	@Test
	public void updatePromptOnlyForNewerVersion() throws Exception {
		// AppServerStandIn.versionCode is static; with it at 1, no dialog may be showing 1.5 s
		// after a frame starts.
		AppServerStandIn.versionCode = 1;
		Robolectric.buildActivity(ActivityFrame.class).setup();
		idle(1500);
		Dialog latest = ShadowDialog.getLatestDialog();
		// Passes either when no dialog was ever made or when the latest one is no longer showing.
		assertFalse(latest != null && latest.isShowing());
		AppServerStandIn.versionCode = 2;
		try {
			Robolectric.buildActivity(ActivityFrame.class).setup();
			until(() -> ShadowDialog.getLatestDialog() != null
					&& withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AppServerStandIn.description) != null);
		} finally {
			// Puts the static code back to 1 even when the wait fails, so later tests in the same
			// JVM see no update offer.
			AppServerStandIn.versionCode = 1;
		}
	}
}
