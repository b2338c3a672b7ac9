package com.tencent.mobwin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import ad.request.AdInfo;
import com.tencent.mobwin.core.AdContentView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

	private void await(int n) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 60000; events.size() < n && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertEquals(events.toString(), n, events.size());
	}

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
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		AdInfo second = content(view).getShownAd();
		assertNotEquals(first.adId, second.adId);
		content(view).performClick();
		await(2);
		assertEquals("click", events.get(1));
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (second.adClickEffective == 1)
			assertEquals(second.clickEffectiveAdditionalList, next.getStringArrayListExtra("URL"));
		else
			assertEquals(second.adLink, next.getStringExtra("URL"));
		assertEquals(MobinWINBrowserActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void layoutBannerTakesItsColoursAndShowsAnAd() throws Exception {
		LinearLayout root = (LinearLayout) LayoutInflater.from(activity).inflate(cc.drareVik.R.layout.mobwin_banner, null);
		AdView view = (AdView) root.getChildAt(0);
		view.setListener(listener);
		activity.setContentView(root);
		await(1);
		assertEquals("ad", events.get(0));
		assertEquals(0xFF102030, ((ColorDrawable) content(view).getBackground()).getColor());
	}

	@Test
	public void refusedAppGetsServiceFailure() throws Exception {
		AdView view = new AdView(activity, "", "qq_center", "ior0224ace");
		view.setListener(listener);
		await(1);
		assertEquals("failed " + AdContentView.ERR_SERVICE, events.get(0));
		assertNull(content(view).getShownAd());
	}
}
