package cc.drareVik.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cc.drareVik.R;
import cc.lordalin.model.Site;
import cc.lordalin.model.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class PlayerSettingTest {
	static void choose(int position) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A quality chosen for a site is saved and is the one the address lookup asks the site for. */
	@Test
	public void chosenQualityReachesAddressLookup() throws Exception {
		ActivityPlayerSetting list = Robolectric.buildActivity(ActivityPlayerSetting.class).setup().get();
		ListView sites = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
		sites.performItemClick(null, 1, 1);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals("优酷", opened.getStringExtra(ActivityPlayerSetting.SITE_KEY));
		ActivityPlayerSettingDetail detail = Robolectric.buildActivity(ActivityPlayerSettingDetail.class, opened).setup().get();
		FrameTest.assertShown(detail.getWindow().getDecorView().findViewWithTag("默认视频质量"),
				detail.getWindow().getDecorView().findViewWithTag("默认播放器"));
		detail.getWindow().getDecorView().findViewWithTag("默认视频质量").performClick();
		choose(2);

		final int[] asked = { -1 };
		Site site = new Site("优酷", null) {
			public Object getCurrentPage() {
				return null;
			}

			public String onGetVurl(VideoItem v, int quality, String agent) {
				asked[0] = quality;
				return "[$$http://v.youku.com/x.mp4$$]";
			}
		};
		VideoItem video = new VideoItem();
		video.url = "http://v.youku.com/v_show/id_X.html";
		video.siteName = "优酷";
		site.getVurl(video, 0, null);
		for (long end = System.currentTimeMillis() + 60000; asked[0] < 0 && System.currentTimeMillis() < end;)
			Thread.sleep(100);
		assertEquals(2, asked[0]);
	}
}
