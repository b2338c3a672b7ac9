/*
 * Drives LbsClient under Robolectric by moving the main looper's clock forward. started() builds a
 * client that reports through a shared callback, and that callback writes each result into
 * result[0]. One test feeds a GPS fix and expects no report at five seconds, then 1 with encoded
 * data by eleven seconds, after which the client has stopped. The other test feeds nothing and
 * expects 0, then checks that stop() leaves no receiver from com.tencent registered.
 */
package com.tencent.lbsapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LbsClientTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A one-element array lets the anonymous callback store its result; -1 means no report has
	 * come yet.
	 */
	private final int[] result = { -1 };
	private final LbsCallback callback = new LbsCallback() {
		public void onResult(int r) {
			result[0] = r;
		}
	};

	@After
	public void tearDown() {
		// Auto-scheduling is a static Robolectric switch, so it is reset here to keep it from
		// carrying into later tests.
		ShadowAlarmManager.setAutoSchedule(false);
	}

	private LbsClient started() {
		// With auto-schedule on, alarms the client sets run as the looper clock advances.
		ShadowAlarmManager.setAutoSchedule(true);
		LbsClient client = new LbsClient(app, callback, "auth", "key", "ua");
		client.start();
		assertTrue(client.isRunning());
		return client;
	}

	@Test
	public void locationFixIsReportedAfterTheWindow() {
		LbsClient client = started();
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(31.2);
		loc.setLongitude(121.5);
		loc.setAccuracy(30);
		loc.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(loc);
		// Five seconds plus six more: the report lands between the two checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(-1, result[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(1, result[0]);
		assertFalse(client.isRunning());
		assertNotNull(client.getEncodedData());
		client.stop();
	}

	@Test
	public void nothingMeasuredReportsZeroAndStopReleases() {
		LbsClient client = started();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(0, result[0]);
		client.stop();
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) // the app's manifest receivers stay
			assertFalse(w.getBroadcastReceiver().getClass().getName().startsWith("com.tencent"));
	}
}
