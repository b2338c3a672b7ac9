package com.alvelin.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinManager;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A host like the example, whose configuration lists one network first: its ad shows, or without a key the house ad after its failure. */
@RunWith(RobolectricTestRunner.class)
public class NetworksTest {
	@Test
	public void eachConfiguredNetworkShowsItsAdOrRollsOver() throws Exception {
		standin.StandInServer.start();
		AlveLinManager.clear();
		int[] types = { 1, 6, 7, 9, 12, 20, 21, 22, 23, 24, 25, 26, 27, 29, 30, 34, 35, 37, 40, 44, 45, 46, 47, 48, 50, 51, 52, 53, 54, 56 };
		int[] keyless = { 9, 27, 45, 48, 54 }; // house and exchange ads (the key is a point id) are served without a key
		java.lang.reflect.Field adChinaView = AdChinaAdapter.class.getDeclaredField("adView");
		adChinaView.setAccessible(true);
		for (int type : types)
			for (String kind : new String[] { "-net", "-nokey" }) {
				// the process keeps Baidu's fetched ads and AdChina's view (child of an earlier layout) across layouts
				BaiduJsonAdapter.imageAdList = BaiduJsonAdapter.textAdList = null;
				adChinaView.set(null, null);
				Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
				AlveLinLayout layout = new AlveLinLayout(activity, "alvelin-example" + kind + type);
				activity.setContentView(layout);
				for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
						&& !(layout.getChildCount() == 1 && layout.activeRation != null);) {
					Thread.sleep(50);
					shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
				}
				assertTrue(kind + type, layout.getChildCount() == 1 && layout.activeRation != null);
				boolean shows = kind.equals("-net") || Arrays.stream(keyless).anyMatch(t -> t == type);
				assertEquals(kind + type, shows ? type : 27, layout.activeRation.type);
				activity.finish();
				layout.scheduler.shutdownNow();
				layout.alveLinManager.scheduler.shutdownNow();
			}
	}
}
