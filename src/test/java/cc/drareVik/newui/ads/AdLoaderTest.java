/*
 * Checks ads on the detail screen, with ad requests going to StandInServer. An ad view must appear
 * in the ad_slot container and change its title after AdLoader.REFRESH_MS. Tapping it must
 * download an APK and start an installer intent only once, even when a second screen has also
 * shown ads. With the server stopped, no ad may appear. Before each test, reflection resets
 * TaskManager's private static instance, and after it the server is stopped, so tests do not share
 * a manager or server.
 */
package cc.drareVik.newui.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.LinearLayout;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import cc.drareVik.R;
import cc.drareVik.newui.ActivityDetail;
import cc.drareVik.newui.ActivitySearch;
import cc.drareVik.newui.download.TaskManager;
import cc.lordalin.core.AppConfig;
import cc.lordalin.model.SiteVideoPair;
import cc.lordalin.model.VideoItem;
import cc.lordalin.site.SiteManager;

import cc.drareVik.newui.ad.textad.SoftwareTextAdView;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
	private Activity activity;
	private FrameLayout container;

	/** The detail screen keeps the ad in its adView. */
	private void openDetail() {
		AppConfig.appContext = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		VideoItem video = new VideoItem();
		video.url = "http://www.videohub.example/v/all101";
		// The intent carries a SiteVideoPair under its serializable key; the site is made with a
		// null handler because no pages are loaded here.
		activity = Robolectric.buildActivity(ActivityDetail.class, new Intent(AppConfig.appContext, ActivityDetail.class)
				.putExtra(SiteVideoPair.seralizableKey, new SiteVideoPair(SiteManager.getSite("VideoHub", null), video)))
				.setup().get();
		container = (FrameLayout) activity.findViewById(R.id.ad_slot);
	}

	/** Each test starts as a fresh process would, before any screen made the download manager. */
	@Before
	public void freshTaskManager() throws Exception {
		// Nulls the private static instance field so a manager left by an earlier test in this JVM
		// is not reused.
		java.lang.reflect.Field instance = TaskManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void stop() {
		StandInServer.stop();
	}

	/**
	 * Waits about ms milliseconds in 50 ms steps, idling the main looper each step; waitFor(100)
	 * sleeps twice, and any ms below 50 does not wait at all because ms / 50 is 0.
	 */
	private void waitFor(int ms) throws InterruptedException {
		for (int i = 0; i < ms / 50; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Reads the title from a fixed spot in the view tree: the ad view's second child is a
	 * LinearLayout whose first child is the title TextView. A layout change there breaks this
	 * helper.
	 */
	private String shownTitle() {
		SoftwareTextAdView view = (SoftwareTextAdView) container.getChildAt(0);
		return ((TextView) ((LinearLayout) view.getChildAt(1)).getChildAt(0)).getText().toString();
	}

	@Test
	public void showsRotatesAndDownloadsTheAdvertisedApk() throws Exception {
		StandInServer.start();
		openDetail();
		for (long end = System.currentTimeMillis() + 60000; container.getChildCount() == 0 && System.currentTimeMillis() < end;)
			waitFor(100);
		assertEquals(1, container.getChildCount());
		String first = shownTitle();
		// Moving the looper clock forward by one refresh period must bring in a different ad.
		shadowOf(Looper.getMainLooper()).idleFor(AdLoader.REFRESH_MS, TimeUnit.MILLISECONDS);
		assertNotEquals(first, shownTitle());

		container.getChildAt(0).performClick();
		Intent install = null;
		// Each round also moves the looper clock one second so delayed posts run.
		// getNextStartedActivity removes the intent it returns and gives null until the installer
		// starts.
		for (long end = System.currentTimeMillis() + 60000; install == null && System.currentTimeMillis() < end;) {
			waitFor(100);
			shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
			install = shadowOf(activity.getApplication()).getNextStartedActivity();
		}
		// The installer intent is ACTION_VIEW with the package-archive MIME type and points at a
		// non-empty .apk file.
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertTrue(apk.getName().endsWith(".apk") && apk.length() > 0);
	}

	/** However many screens have shown ads, one download opens the installer once and logs one event. */
	@Test
	public void oneInstallerPerDownload() throws Exception {
		StandInServer.start();
		openDetail();
		// A second screen is set up so that two screens have shown ads before the download.
		Robolectric.buildActivity(ActivitySearch.class).setup();
		for (long end = System.currentTimeMillis() + 60000; container.getChildCount() == 0 && System.currentTimeMillis() < end;)
			waitFor(100);
		// Clearing first means that only entries added after the click are compared.
		com.b.a.c.events.clear();
		String title = shownTitle();
		container.getChildAt(0).performClick();
		for (long end = System.currentTimeMillis() + 60000; com.b.a.c.events.isEmpty() && System.currentTimeMillis() < end;) {
			waitFor(100);
			shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		}
		// Extra real and looper time gives any second completion a chance to land before the
		// checks.
		waitFor(500);
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertEquals("[APK/" + title + "/1]", com.b.a.c.events.toString());
		// getNextStartedActivity removes what it returns, so one non-null result followed by null
		// means exactly one started activity.
		assertTrue(shadowOf(activity.getApplication()).getNextStartedActivity() != null);
		assertEquals(null, shadowOf(activity.getApplication()).getNextStartedActivity());
	}

	@Test
	public void refusedConfigShowsNoAd() throws Exception {
		// With the server stopped, the ad request cannot succeed; after 1.5 seconds of idling the
		// slot must still be empty.
		StandInServer.stop();
		openDetail();
		waitFor(1500);
		assertEquals(0, container.getChildCount());
	}
}
