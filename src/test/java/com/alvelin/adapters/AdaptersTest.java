package com.alvelin.adapters;

import static org.junit.Assert.assertEquals;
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
		volatile int rollovers, rotations, nows, imps;

		Layout(Activity a, int adType) {
			super(a, "app1", adType);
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
		layout = new Layout(activity, 1);
	}

	AlveLinAdapter run(Layout l, int type, String key) {
		Ration r = new Ration();
		r.type = type;
		r.key = key;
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

	static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(100);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static boolean reported(String prefix) {
		synchronized (AdNetworksStandIn.reports) {
			for (String r : AdNetworksStandIn.reports)
				if (r.startsWith(prefix))
					return true;
		}
		return false;
	}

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
		for (Object[] n : nets) {
			int type = (Integer) n[0], rotations = layout.rotations, rollovers = layout.rollovers;
			AlveLinAdapter a = run(layout, type, (String) n[1]);
			View shown = layout.getChildAt(0);
			assertTrue("type " + type + " shows " + shown, ((Class) n[2]).isInstance(shown) && layout.getChildCount() == 1);
			assertEquals("type " + type, rotations + 1, layout.rotations);
			assertEquals("type " + type, rollovers, layout.rollovers);
			a.finish();
			String none = ((String) n[1]).startsWith("{") ? ((String) n[1]).replaceAll(":\"[^\"]*\"", ":\"\"").replaceAll(":\\d+", ":0") : "";
			run(layout, type, none);
			assertEquals("type " + type + " without key", rollovers + 1, layout.rollovers);
		}
	}

	@Test
	public void fullScreenAdsCountTheirImpression() {
		Layout full = new Layout(activity, 6);
		int[] types = { 6, 7, 21 };
		for (int i = 0; i < types.length; i++) {
			run(full, types[i], "key" + i);
			assertEquals("type " + types[i], i + 1, full.imps);
		}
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
		run(layout, 51, "");
		await(() -> layout.rollovers == 1);
	}

	@Test
	public void winsShowsTheImageAndAClickOpensTheLinkAndIsReported() throws Exception {
		AlveLinAdapter a = run(layout, 52, "wins-app");
		await(() -> layout.getChildAt(0) instanceof WebView);
		a.click();
		Intent i = started();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertTrue(i.getDataString(), i.getDataString().startsWith("http://api.winsmedia.net/landing?adid="));
		await(() -> reported("wins click"));
	}

	@Test
	public void baiduShowsAnAdAndPingsItsImpressionAndClick() throws Exception {
		BaiduJsonAdapter.imageAdList = BaiduJsonAdapter.textAdList = null;
		AlveLinAdapter a = run(layout, 44, "{\"AppID\":\"b1\",\"AppSEC\":\"s1\"}");
		await(() -> BaiduJsonAdapter.imageAdList != null || BaiduJsonAdapter.textAdList != null);
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertTrue(layout.getChildAt(0) instanceof RelativeLayout);
		String link = BaiduJsonAdapter.baiduAd.getLink();
		await(() -> reported("baidu ping " + link + " imp=1") && BaiduJsonAdapter.baiduImp == 0);
		a.click();
		assertEquals(link, started().getDataString());
		await(() -> reported("baidu ping " + link + " imp=0 c1=0 c2=1"));
	}

	@Test
	public void houseAdShowsAndAClickOpensItsLink() throws Exception {
		AlveLinAdapter a = run(layout, 27, "pid1");
		await(() -> layout.getChildAt(0) instanceof RelativeLayout);
		a.click();
		assertEquals(MogoAdapter.mogo.link, started().getDataString());
	}

	@Test
	public void premiumAdClickPaths() throws Exception {
		AlveLinAdapter a = run(layout, 48, "pid2");
		await(() -> layout.getChildAt(0) instanceof RelativeLayout);
		layout.activeRation = a.ration; // as the layout's own rotation sets it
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
