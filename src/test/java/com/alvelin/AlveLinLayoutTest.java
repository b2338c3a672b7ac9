/*
 * Runs the ad layout inside AlveLinExample and checks the results in three places: the statistics
 * database, the shadowed application's started activities and services, and the latest alert
 * dialog. Work runs on background threads and the paused main looper, so waitFor polls a condition
 * while idling the looper. stats() reads DataBackup's XML dump. Each test starts the server and
 * calls AlveLinManager.clear() first, and tests that build an activity finish it at the end.
 */
package com.alvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The example host with the stand-in up: configuration, rotation, counters, update offer, app-info dialog. */
@RunWith(RobolectricTestRunner.class)
public class AlveLinLayoutTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		standin.StandInServer.start();
		// Called before every test because AlveLinManager keeps static fields, such as cityName,
		// that outlive a test.
		AlveLinManager.clear();
	}

	/**
	 * Polls for up to 60 s, sleeping 50 ms and then running queued main-looper tasks between
	 * checks. It asserts the condition at the end, so a timeout fails the test rather than
	 * returning quietly.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 60000; !done.call() && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	private String stats() {
		// Opens and closes a fresh DataBackup on each call, under a lock on DataBackup.class. It
		// returns the counters as XML with elements such as Type, Requests, Impressions, Clicks
		// and Blanks.
		synchronized (DataBackup.class) {
			DataBackup db = new DataBackup();
			db.open(app);
			String xml = db.getDataList();
			db.close();
			return xml;
		}
	}

	@Test
	public void exampleLoadsConfigurationRotatesCountsAndOffersUpdate() throws Exception {
		final AlveLinLayout layout = Robolectric.buildActivity(AlveLinExample.class).setup().get().adLayout;
		// Waits for the update dialog to appear before reading the configuration fields.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(4, layout.alveLinManager.rationsList.size());
		assertEquals(30, layout.extra.cycleTime);
		assertEquals("cc.drareVik", layout.extra.packageName);
		// the picked network's ad is shown; a touch counts a click
		waitFor(() -> layout.getChildCount() == 1 && layout.activeRation != null);
		assertTrue(stats().contains("<Requests>1</Requests>"));
		// onInterceptTouchEvent returns false, so the touch still goes on to the ad, yet the click
		// is already counted by the time it returns.
		assertFalse(layout.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		assertTrue(stats().contains("<Clicks>1</Clicks>"));
		// rolling over from the top of the list: Wooboo, without a key, fails; the next network shows
		layout.alveLinManager.resetRollover();
		layout.rollover();
		// The pattern waits for a type-23 row with zero impressions, zero clicks and a Blanks
		// count of 1 or more, so the failed request was recorded as a blank.
		waitFor(() -> stats().matches(".*<Type>23</Type><Requests>\\d+</Requests><Impressions>0</Impressions><Clicks>0</Clicks><Blanks>[1-9].*"));
		waitFor(() -> layout.activeRation.type != 23 && layout.getChildCount() == 1);

		// update: confirm starts UpdateService, which downloads the APK and opens the installer
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("A new version is available: drareVik", shadowOf(dialog).getMessage().toString());
		shadowOf(app).clearNextStartedActivities(); // a touch on an ad may have opened its link
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming starts a service whose mogo_link extra names the APK to download.
		Intent service = shadowOf(app).getNextStartedService();
		assertTrue(service.getStringExtra("mogo_link").endsWith(".example/apk/drareVik.apk"));
		// Drains every queued activity intent, so the next one seen is the installer.
		while (shadowOf(app).getNextStartedActivity() != null)
			; // the ad click's link
		// The service is built and started by hand with startId 1, since the shadow only records
		// the start intent.
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data path must point to a non-empty downloaded file.
		assertTrue(new File(install.getData().getPath()).length() > 0);
		layout.activityReference.get().finish(); // ends the rotation
	}

	@Test
	public void exampleOnADeviceWithAFixLooksUpItsCityAndSendsIt() throws Exception {
		// Gives the device a last known location. cityName is emptied so the wait below sees only
		// the lookup's value.
		cc.drareVik.StartApp.lastKnownLocation(app);
		AlveLinManager.cityName = "";
		AlveLinExample activity = Robolectric.buildActivity(AlveLinExample.class).setup().get();
		waitFor(() -> !AlveLinManager.cityName.isEmpty());
		assertEquals("Guangdong,Shenzhen", AlveLinManager.cityName);
		// The city name ends the custom ad's description, after " in ".
		assertTrue(activity.adLayout.alveLinManager.getPublicCustom("p1", 45).appDes.endsWith(" in Guangdong,Shenzhen"));
		activity.finish();
		// cityName is static, so it is emptied again for later tests.
		AlveLinManager.cityName = "";
	}

	@Test
	public void suizongAdThatReportsItsImpressionCountsItOnce() throws Exception {
		final boolean[] reported = { false };
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The override still calls super, so the impression is counted, and it also records that
		// countImpAd ran.
		AlveLinLayout layout = new AlveLinLayout(activity, "alvelin-example-net51") {
			@Override
			public void countImpAd() { // Suizong's impression report has succeeded
				super.countImpAd();
				reported[0] = true;
			}
		};
		activity.setContentView(layout);
		// Busy-waits on the test thread for the configuration, without idling the looper.
		while (layout.alveLinManager.rationsList == null)
			Thread.sleep(50);
		layout.alveLinManager.scheduler.submit(() -> { }).get(); // the statistics upload that the configuration starts
		waitFor(() -> reported[0] && layout.getChildAt(0) instanceof WebView);
		// Exactly one request and one impression for type 51, so the reported impression was
		// counted once.
		assertTrue(stats(), stats().contains("<Type>51</Type><Requests>1</Requests><Impressions>1</Impressions>"));
		activity.finish();
	}

	@Test
	public void appInfoDialogDownloadsThroughLayoutAndCloses() throws Exception {
		AlveLinExample activity = Robolectric.buildActivity(AlveLinExample.class).setup().get();
		AlveLinManager m = activity.adLayout.alveLinManager;
		waitFor(() -> m.rationsList != null);
		m.scheduler.submit(() -> { }).get(); // the statistics upload that the configuration starts has cleared its rows
		String shot = "http://cfg.adserver.example/img/shot1_104x156.png";
		ShowInfoDialog dialog = new ShowInfoDialog(45, "Exchange7", activity.adLayout, activity, null, "Demo app",
				"An app", Arrays.asList(shot), "http://cfg.adserver.example/apk/demo.apk", false);
		dialog.show();
		View root = dialog.getWindow().getDecorView();
		// Waits for the screenshot to reach the dialog's image view before touching Download.
		waitFor(() -> ((android.widget.ImageView) dialog.findViewById(0x7a10)).getDrawable() != null);
		View download = find(root, "Download");
		// A DOWN then UP pair makes a full tap. The dialog must close, a service must start with
		// mogo_title set to the app name, and one click must be counted.
		download.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		download.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertFalse(dialog.isShowing());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals("Demo app", service.getStringExtra("mogo_title"));
		assertTrue(stats().contains("<Clicks>1</Clicks>"));
		activity.finish();
	}

	/**
	 * Depth-first search of the view tree for the first TextView whose text equals text exactly.
	 * Returns null if there is none.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}
}
