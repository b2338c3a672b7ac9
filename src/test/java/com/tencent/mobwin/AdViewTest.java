package com.tencent.mobwin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import ad.request.AdInfo;
import com.tencent.mobwin.core.AdContentView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import standin.MobWinStandIn;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
	private final List<String> events = new ArrayList<String>();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final AdListener2 listener = new AdListener2() {
		public void onAdClick() {
			events.add("click");
		}

		public void onReceiveAd() {
			events.add("ad");
		}

		public void onReceiveFailed(int reason) {
			events.add("failed " + reason);
		}
	};

	@BeforeClass
	public static void server() throws Exception {
		standin.StandInServer.start();
	}

	/**
	 * Alternates idling the main looper with real 25 ms sleeps, so work outside the looper has
	 * time to finish. The final check is an equality, so an extra event fails as well as a missing
	 * one.
	 */
	private void await(int n) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 60000; events.size() < n && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertEquals(events.toString(), n, events.size());
	}

	/**
	 * The banner's first child is its AdContentView, which holds the ad being shown.
	 */
	private AdContentView content(AdView view) {
		return (AdContentView) view.getChildAt(0);
	}

	@Test
	public void bannerFetchesShowsRotatesAndOpensBrowserOnClick() throws Exception {
		AdView view = new AdView(activity, "app1", "qq_center", "ior0224ace");
		view.setListener(listener);
		activity.setContentView(view);
		await(1);
		assertEquals("ad", events.get(0));
		AdInfo first = content(view).getShownAd();
		assertNotNull(first);
		// Advancing 21 seconds of looper time must reach a rotation, so the shown ad id changes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		AdInfo second = content(view).getShownAd();
		assertNotEquals(first.adId, second.adId);
		content(view).performClick();
		await(2);
		assertEquals("click", events.get(1));
		Intent next = shadowOf(activity).getNextStartedActivity();
		// A click-effective ad passes its additional URL list as the URL extra; any other ad
		// passes adLink as a single string.
		if (second.adClickEffective == 1)
			assertEquals(second.clickEffectiveAdditionalList, next.getStringArrayListExtra("URL"));
		else
			assertEquals(second.adLink, next.getStringExtra("URL"));
		assertEquals(MobinWINBrowserActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void layoutBannerTakesItsColoursAndShowsAnAd() throws Exception {
		// The inflated root's first child is the AdView, whose content background must come out as
		// 0xFF102030.
		LinearLayout root = (LinearLayout) LayoutInflater.from(activity).inflate(cc.drareVik.R.layout.mobwin_banner, null);
		AdView view = (AdView) root.getChildAt(0);
		view.setListener(listener);
		activity.setContentView(root);
		await(1);
		assertEquals("ad", events.get(0));
		assertEquals(0xFF102030, ((ColorDrawable) content(view).getBackground()).getColor());
	}

	/** A device's cell and fix: the first banner starts the location client, the next banner's ad request carries its packet. */
	private String cellSentBy(String operator, int lac, int cid, double lat, double lon) throws Exception {
		// Clearing both static fields makes the next banner start a new location client that reads
		// this device's cell and fix.
		for (String name : new String[] { "lbs", "lbsKey" }) { // the process's client, kept from earlier banners
			Field field = AdContentView.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
		shadowOf(phone).setNetworkOperator(operator);
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(lac, cid);
		shadowOf(phone).setCellLocation(cell);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setTime(System.currentTimeMillis());
		shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
		// The first banner starts the client. After its ad arrives, 11 seconds of looper time let
		// the client finish, so the second banner's request carries the packet.
		new AdView(activity, "app1", "qq_center", "ior0224ace").setListener(listener);
		await(events.size() + 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		new AdView(activity, "app1", "qq_center", "ior0224ace").setListener(listener);
		await(events.size() + 1);
		return MobWinStandIn.locations.get(MobWinStandIn.locations.size() - 1);
	}

	@Test
	public void bannerRequestCarriesTheLocationOfEachDevice() throws Exception {
		ShadowAlarmManager.setAutoSchedule(true);
		// Operator 46001 comes out split as 460 and 1, and 31026 as 310 and 26, each followed by
		// its lac and cid.
		assertEquals("460/1/4096/12345", cellSentBy("46001", 4096, 12345, 31.2, 121.5));
		assertEquals("310/26/20/777", cellSentBy("31026", 20, 777, 40.7, -74.0));
		ShadowAlarmManager.setAutoSchedule(false);
	}

	@Test
	public void bannerWithAnotherKeyGetsItsAdBesideTheFirstOnesLocation() throws Exception {
		ShadowAlarmManager.setAutoSchedule(true);
		assertEquals("460/1/4096/12345", cellSentBy("46001", 4096, 12345, 31.2, 121.5));
		// This is the packet count before the keyless banner; it must stay the same, because that
		// banner's request carries no packet.
		int recorded = MobWinStandIn.locations.size();
		LinearLayout root = (LinearLayout) LayoutInflater.from(activity).inflate(cc.drareVik.R.layout.mobwin_banner, null);
		((AdView) root.getChildAt(0)).setListener(listener); // the settings' app id, no key: the location client's packet is not its own
		await(events.size() + 1);
		assertEquals("ad", events.get(events.size() - 1));
		assertEquals(recorded, MobWinStandIn.locations.size());
		ShadowAlarmManager.setAutoSchedule(false);
	}

	@Test
	public void refusedAppGetsServiceFailure() throws Exception {
		// An empty app id must end in an ERR_SERVICE failure with no ad shown.
		AdView view = new AdView(activity, "", "qq_center", "ior0224ace");
		view.setListener(listener);
		await(1);
		assertEquals("failed " + AdContentView.ERR_SERVICE, events.get(0));
		assertNull(content(view).getShownAd());
	}
}
