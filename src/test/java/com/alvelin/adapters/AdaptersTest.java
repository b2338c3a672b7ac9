/*
 * Runs each ad adapter against a Layout subclass that counts rollover, delayed-rotation,
 * immediate-rotation and impression calls instead of acting on them, so a test can tell how an
 * adapter ended. run() builds a Ration with the given type and key and sets it active. It then
 * gets the matching adapter from AlveLinAdapter.getAdapter, calls handle() and idles the main
 * looper. Adapters that load in the background are checked with await(), and reports the server
 * received are read from AdNetworksStandIn.reports. Several adapters keep their ad in static
 * fields, which tests reset or set directly before use.
 */
package com.alvelin.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import com.alvelin.AlveLinLayout;
import com.alvelin.obj.Ration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.AdNetworksStandIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	/** The layout as the library runs it, counting what the adapters ask of it instead of rotating. */
	static class Layout extends AlveLinLayout {
		/**
		 * volatile because adapter threads may call the overrides while the test thread reads the
		 * counts.
		 */
		volatile int rollovers, rotations, nows, imps;

		Layout(Activity a, int adType) {
			super(a, "app1", adType);
			// Configuration is loaded in the constructor, so extra is set before any adapter reads
			// it.
			alveLinManager.getConfigurationPriority();
			extra = alveLinManager.getExtra();
		}

		@Override
		public void rollover() {
			rollovers++;
		}

		@Override
		public void rotateThreadedDelayed() {
			rotations++;
		}

		@Override
		public void rotateThreadedNow() {
			nows++;
		}

		@Override
		public void countImpAd() {
			imps++;
		}
	}

	Activity activity;
	Layout layout;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Type 1 serves the banner tests; tests that need full-screen ads build a Layout with type
		// 6.
		layout = new Layout(activity, 1);
	}

	AlveLinAdapter run(Layout l, int type, String key) {
		Ration r = new Ration();
		r.type = type;
		r.key = key;
		// nid is n plus the type, e.g. n27, so each network in these tests has its own id.
		r.nid = "n" + type;
		l.activeRation = r;
		AlveLinAdapter a = AlveLinAdapter.getAdapter(l, r);
		a.handle();
		idle();
		return a;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls for up to 60 s in 100 ms steps, idling the looper each time, then asserts.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(100);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static boolean reported(String prefix) {
		// Read while holding the list's own lock, so the iteration does not overlap another holder
		// of that lock.
		synchronized (AdNetworksStandIn.reports) {
			for (String r : AdNetworksStandIn.reports)
				if (r.startsWith(prefix))
					return true;
		}
		return false;
	}

	/**
	 * Pops the next activity intent the application started, or returns null.
	 */
	Intent started() {
		return shadowOf(activity.getApplication()).getNextStartedActivity();
	}

	@Test
	public void sdkBannersShowTheirViewOrRollOverWithoutKey() {
		Object[][] nets = { { 1, "unit", com.google.ads.AdView.class }, { 6, "apid", com.millennialmedia.android.MMAdView.class },
				{ 7, "gs", com.greystripe.android.sdk.BannerView.class }, { 12, "pub", com.mdotm.android.ads.MdotMView.class },
				{ 20, "zest", com.zestadz.android.ZestADZAdView.class }, { 21, "space", com.adchina.android.ads.views.AdView.class },
				{ 22, "res", com.wiyun.ad.AdView.class }, { 23, "woo", com.wooboo.adlib_android.WoobooAdView.class },
				{ 24, "{\"AppID\":\"y\",\"AppSecret\":\"s\"}", net.youmi.android.AdView.class },
				{ 25, "casee", cn.casee.adsdk.CaseeAdView.class }, { 26, "{\"AppID\":\"m\",\"AdSpaceID\":\"s\"}", com.madhouse.android.ads.AdView.class },
				{ 29, "domob", cn.domob.android.ads.DomobAdView.class }, { 30, "vpon", com.vpon.adon.android.AdView.class },
				{ 34, "123", com.l.adlib_android.AdView.class }, { 35, "{\"PublisherId\":1,\"AdSpaceId\":2}", com.smaato.SOMA.SOMABanner.class },
				{ 37, "winad", com.winad.android.ads.AdView.class }, { 40, "izp", com.izp.views.IZPView.class },
				{ 46, "lm", com.lmmob.ad.sdk.LmMobAdView.class }, { 47, "zd", com.adzhidian.view.AdView.class },
				{ 50, "fr", com.fractalist.android.ads.ADView.class }, { 56, "{\"AppID\":\"w\",\"PublisherID\":\"p\"}", com.wqmobile.sdk.widget.ADView.class } };
		// Each network runs twice. With its key, its SDK view must be the only child, with one
		// delayed rotation and no rollover. With an empty key, there must be one rollover.
		for (Object[] n : nets) {
			int type = (Integer) n[0], rotations = layout.rotations, rollovers = layout.rollovers;
			AlveLinAdapter a = run(layout, type, (String) n[1]);
			View shown = layout.getChildAt(0);
			assertTrue("type " + type + " shows " + shown, ((Class) n[2]).isInstance(shown) && layout.getChildCount() == 1);
			assertEquals("type " + type, rotations + 1, layout.rotations);
			assertEquals("type " + type, rollovers, layout.rollovers);
			a.finish();
			// JSON keys are blanked field by field: string values become empty and numbers become
			// 0. For example, {"PublisherId":1,"AdSpaceId":2} gives
			// {"PublisherId":0,"AdSpaceId":0}. Plain keys become the empty string.
			String none = ((String) n[1]).startsWith("{") ? ((String) n[1]).replaceAll(":\"[^\"]*\"", ":\"\"").replaceAll(":\\d+", ":0") : "";
			run(layout, type, none);
			assertEquals("type " + type + " without key", rollovers + 1, layout.rollovers);
		}
	}

	@Test
	public void fullScreenAdsCountTheirImpression() {
		Layout full = new Layout(activity, 6);
		int[] types = { 6, 7, 21 };
		// Each full-screen type counts one impression, so the total after the i-th run is i+1.
		for (int i = 0; i < types.length; i++) {
			run(full, types[i], "key" + i);
			assertEquals("type " + types[i], i + 1, full.imps);
		}
		// Type 26 instead puts its view into the layout.
		run(full, 26, "{\"AppID\":\"m\",\"AdSpaceID\":\"s\"}");
		assertTrue(full.getChildAt(0) instanceof com.madhouse.android.ads.AdView);
	}

	@Test
	public void suizongShowsTheServedBodyAndReportsImpressionAndClick() throws Exception {
		AlveLinAdapter a = run(layout, 51, "sz-app");
		await(() -> layout.getChildAt(0) instanceof WebView && reported("suizong imps"));
		assertEquals(1, layout.imps);
		a.click();
		await(() -> reported("suizong click"));
		assertEquals(0, layout.rollovers);
		// An empty key ends in a rollover, which arrives asynchronously here.
		run(layout, 51, "");
		await(() -> layout.rollovers == 1);
	}

	@Test
	public void winsShowsTheImageAndAClickOpensTheLinkAndIsReported() throws Exception {
		AlveLinAdapter a = run(layout, 52, "wins-app");
		await(() -> layout.getChildAt(0) instanceof WebView);
		a.click();
		// The click opens the landing link as an ACTION_VIEW intent and then reports the click to
		// the server.
		Intent i = started();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertTrue(i.getDataString(), i.getDataString().startsWith("http://api.winsmedia.net/landing?adid="));
		await(() -> reported("wins click"));
	}

	@Test
	public void baiduShowsAnAdAndPingsItsImpressionAndClick() throws Exception {
		// The adapter keeps its ad lists and indices in static fields; they are reset so an
		// earlier test's ads are not reused.
		BaiduJsonAdapter.imageAdList = BaiduJsonAdapter.textAdList = null;
		BaiduJsonAdapter.imageIndex = BaiduJsonAdapter.textIndex = 0;
		AlveLinAdapter a = run(layout, 44, "{\"AppID\":\"b1\",\"AppSEC\":\"s1\"}");
		await(() -> (BaiduJsonAdapter.imageAdList != null || BaiduJsonAdapter.textAdList != null) // and its display is posted
				&& shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() >= android.os.SystemClock.uptimeMillis() + 3000);
		// Runs the display task posted at least 3 s ahead, which puts the ad view in place.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertTrue(layout.getChildAt(0) instanceof RelativeLayout);
		String link = BaiduJsonAdapter.baiduAd.getLink();
		// The impression ping carries imp=1, and baiduImp back at 0 means it finished.
		await(() -> reported("baidu ping " + link + " imp=1") && BaiduJsonAdapter.baiduImp == 0);
		a.click();
		assertEquals(link, started().getDataString());
		// The click ping carries imp=0 together with the click counters.
		await(() -> reported("baidu ping " + link + " imp=0 c1=0 c2=1"));
	}

	@Test
	public void baiduShowsItsAdWhileTheImageLoadsOffTheMainThread() throws Exception {
		java.net.ServerSocket slowHost = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1")));
		java.util.concurrent.CountDownLatch shown = new java.util.concurrent.CountDownLatch(1);
		java.util.concurrent.atomic.AtomicBoolean waitedOut = new java.util.concurrent.atomic.AtomicBoolean();
		new Thread(() -> { // an image host that answers only once the ad is shown, or after 5 s
			try (java.net.Socket s = slowHost.accept()) {
				waitedOut.set(!shown.await(5, TimeUnit.SECONDS));
				slowHost.close();
			} catch (Exception e) {
			}
		}).start();
		String image = "http://" + slowHost.getInetAddress().getHostAddress() + ":" + slowHost.getLocalPort() + "/img";
		BaiduJsonAdapter.imageAdList = java.util.Arrays.asList(new com.adclient.BaiduAdInfo("t", "d", image, "http://l/1", com.adclient.BaiduClickType.BROWSE),
				new com.adclient.BaiduAdInfo("t", "d", image, "http://l/2", com.adclient.BaiduClickType.BROWSE));
		Ration r = new Ration();
		r.key = "{\"AppID\":\"b1\",\"AppSEC\":\"s1\"}";
		BaiduJsonAdapter a = new BaiduJsonAdapter(layout, r);
		BaiduJsonAdapter.AD_TYPE = 1;
		BaiduJsonAdapter.imageIndex = 0;
		a.displayBaidu(); // on the main thread, as the layout's handler runs it
		// The latch is counted down only after displayBaidu returns. Had displayBaidu waited on
		// the image, the host thread would have waited out its 5 s and waitedOut would be true.
		shown.countDown();
		slowHost.close();
		assertTrue(!waitedOut.get() && layout.getChildAt(0) instanceof RelativeLayout);
		android.widget.ImageView img = (android.widget.ImageView) ((RelativeLayout) layout.getChildAt(0)).getChildAt(0);
		await(() -> img.getDrawable() != null && BaiduJsonAdapter.baiduImp == 0); // and its impression ping has ended
	}

	@Test
	public void winsClickIsReportedForTheClickedAdAfterANewLoadClearsIt() {
		com.alvelin.obj.WinsAD ad = new com.alvelin.obj.WinsAD();
		ad.adid = "clicked1";
		WinsAPIAdapter.winsAD = ad;
		// Built while winsAD still holds the clicked ad, then run after winsAD is cleared, so the
		// report must use the ad the task took when it was made.
		Runnable report = new WinsAdClickTask(layout, "wins-app"); // as click() makes it
		WinsAPIAdapter.winsAD = null; // a new load found no ad
		report.run();
		assertTrue(reported("wins click clicked1"));
	}

	@Test
	public void staticAdViewsServeTheNewActivity() {
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		run(layout, 21, "space");
		Layout other = new Layout(second, 1);
		int rotations = other.rotations;
		// The second layout must show the banner under the second activity's context, not the
		// first one's.
		run(other, 21, "space"); // AdChina's banner, shown before in the first activity
		assertSame(second, other.getChildAt(0).getContext());
		assertEquals(rotations + 1, other.rotations);
		// A full-screen ad is first run with a key in the first activity.
		run(new Layout(activity, 6), 6, "key");
		Layout full = new Layout(second, 6);
		int imps = full.imps, rollovers = full.rollovers;
		run(full, 6, ""); // Millennial's full screen, with no key for the new activity: it fails
		assertEquals(imps, full.imps);
		assertEquals(rollovers + 1, full.rollovers);
	}

	@Test
	public void iconAdWithoutTextRotatesAtOnceInsteadOfShowing() {
		com.alvelin.obj.PublicCustom c = new com.alvelin.obj.PublicCustom();
		// Type 2 with an image and no text.
		c.type = 2;
		c.image = new android.graphics.drawable.ColorDrawable(0xff0000ff);
		PublicCustomAdapter.publicCustom = c;
		Ration r = new Ration();
		r.type = 48;
		int nows = layout.nows, rotations = layout.rotations;
		// Must rotate at once, with no delayed rotation and no view added.
		new PublicCustomAdapter(layout, r).displayPublicCustom();
		assertEquals(nows + 1, layout.nows);
		assertEquals(rotations, layout.rotations);
		assertEquals(0, layout.getChildCount());
	}

	@Test
	public void houseAdShowsAndAClickOpensItsLink() throws Exception {
		AlveLinAdapter a = run(layout, 27, "pid1");
		await(() -> layout.getChildAt(0) instanceof RelativeLayout);
		a.click();
		// The click opens the link of the ad held in MogoAdapter.mogo.
		assertEquals(MogoAdapter.mogo.link, started().getDataString());
	}

	@Test
	public void premiumAdClickPaths() throws Exception {
		AlveLinAdapter a = run(layout, 48, "pid2");
		await(() -> layout.getChildAt(0) instanceof RelativeLayout);
		layout.activeRation = a.ration; // as the layout's own rotation sets it
		// linkType 2 with launchType 1 shows a dialog, launchType 2 starts a service, and linkType
		// 1 opens the link directly.
		PublicCustomAdapter.publicCustom.linkType = 2;
		PublicCustomAdapter.publicCustom.launchType = 1;
		a.click();
		assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		PublicCustomAdapter.publicCustom.launchType = 2;
		a.click();
		assertTrue(shadowOf(activity.getApplication()).getNextStartedService() != null);
		PublicCustomAdapter.publicCustom.linkType = 1;
		a.click();
		assertEquals(PublicCustomAdapter.publicCustom.link, started().getDataString());
	}

	@Test
	public void mobWinShowsItsAdAndATimeoutRollsOver() throws Exception {
		run(layout, 53, "mw-app");
		await(() -> layout.getChildAt(0) instanceof com.tencent.mobwin.AdView);
		int rollovers = layout.rollovers;
		MobWINAdapter late = (MobWINAdapter) run(layout, 53, "mw-app");
		late.handler.sendEmptyMessage(1); // what MobWinTimerTask sends after 12 s without an answer
		idle();
		assertEquals(rollovers + 1, layout.rollovers);
	}
}
