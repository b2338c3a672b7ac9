/*
 * Checks that per-site player settings chosen in ActivityPlayerSetting and
 * ActivityPlayerSettingDetail are stored and reach each site's address lookup. The screens are
 * driven by clicks, and choose() picks a row in the latest dialog. The lookups then go through
 * Site.getVurl, and the tests poll for their result with a 60 s bound.
 */
package cc.drareVik.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cc.drareVik.R;
import cc.lordalin.core.AppConfig;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.Site;
import cc.lordalin.model.SiteSetting;
import cc.lordalin.model.VideoItem;
import cc.lordalin.parser.PlayerFinder;
import cc.lordalin.site.SiteManager;
import standin.VideoHostsStandIn;

@RunWith(RobolectricTestRunner.class)
public class PlayerSettingTest {
	/**
	 * Clicks the given row of the latest dialog's list with a freshly built row view, then runs
	 * the looper so the click's effects, such as saving the choice, finish; FrameTest uses this
	 * helper too.
	 */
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
		// Row 1 of the site list must open the detail screen for the site named in the intent's
		// SITE_KEY.
		sites.performItemClick(null, 1, 1);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals("优酷", opened.getStringExtra(ActivityPlayerSetting.SITE_KEY));
		ActivityPlayerSettingDetail detail = Robolectric.buildActivity(ActivityPlayerSettingDetail.class, opened).setup().get();
		FrameTest.assertShown(detail.getWindow().getDecorView().findViewWithTag("默认视频质量"),
				detail.getWindow().getDecorView().findViewWithTag("默认播放器"));
		detail.getWindow().getDecorView().findViewWithTag("默认视频质量").performClick();
		choose(2);

		// The array lets the anonymous Site record the quality it is asked for; -1 means onGetVurl
		// has not been called yet.
		final int[] asked = { -1 };
		// Overrides getCurrentPage and onGetVurl, so the test sees which quality getVurl passes
		// down and gets back a bracketed address.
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
		// getVurl is given quality 0, yet onGetVurl must receive 2, the value saved by choose(2)
		// above, so the saved setting takes precedence over the argument.
		site.getVurl(video, 0, null);
		for (long end = System.currentTimeMillis() + 60000; asked[0] < 0 && System.currentTimeMillis() < end;)
			Thread.sleep(100);
		assertEquals(2, asked[0]);
	}

	/** Chooses item choice of a group in the settings of the site at row siteRow of Settings → Player settings. */
	private static void set(int siteRow, String group, int choice) {
		ActivityPlayerSetting list = Robolectric.buildActivity(ActivityPlayerSetting.class).setup().get();
		((ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, siteRow, siteRow);
		Intent opened = shadowOf(list).getNextStartedActivity();
		ActivityPlayerSettingDetail detail = Robolectric.buildActivity(ActivityPlayerSettingDetail.class, opened).setup().get();
		detail.getWindow().getDecorView().findViewWithTag(group).performClick();
		choose(choice);
	}

	/** 土豆 → 原画 with an installed player, and the other sites' qualities, change what a listed video of each asks its host. */
	@Test
	public void siteSettingsChangeTheHostRequests() throws Exception {
		// Must be set before the package manager and the settings are read through AppConfig.
		AppConfig.appContext = RuntimeEnvironment.getApplication();
		standin.StandInServer.start();
		PackageManager pm = AppConfig.appContext.getPackageManager();
		// Registers an installed package and a resolver for the intent
		// PlayerFinder.buildVideoIntent() builds, so the player lookup finds one external player.
		PackageInfo mx = new PackageInfo();
		mx.packageName = "com.mxtech.videoplayer.ad";
		mx.versionName = "1.6.1";
		mx.versionCode = 20;
		shadowOf(pm).installPackage(mx);
		ResolveInfo player = new ResolveInfo();
		player.activityInfo = new ActivityInfo();
		player.activityInfo.packageName = mx.packageName;
		player.activityInfo.name = "Player";
		player.nonLocalizedLabel = "MX";
		shadowOf(pm).addResolveInfoForIntent(PlayerFinder.buildVideoIntent(), player);
		java.lang.reflect.Field cache = SiteSetting.class.getDeclaredField("installedPlayers"); // the players seen by earlier tests
		cache.setAccessible(true);
		// Nulling the static field forces a fresh lookup that includes the package registered
		// above.
		cache.set(null, null);
		set(2, "默认视频质量", 0);
		set(2, "默认播放器", 0);
		set(1, "默认视频质量", 0);
		set(3, "默认视频质量", 1);
		set(4, "默认视频质量", 2);

		Site site = SiteManager.getSiteCached("VideoHub", null, false);
		site.curFilterSelectors.keywords = "xyz";
		PageResult page = (PageResult) site.getCurrentPage();
		// Each row holds the url part that selects videos, the host whose last request is read,
		// two texts that the request and the resulting vurl must contain, and a host that must not
		// have been asked.
		String[][] expected = { { "v.youku.com", "f.youku.com", "/fileid/", "hd2", "" }, { "www.tudou.com", "v2.tudou.com", "&hd=2 ", "Lavf54.2.100", "" },
				{ "video.sina.com.cn", "v.iask.com", "vid=", "", "video.sina.com.cn" }, { "v.pptv.com", "client-play.pplive.cn", "q2?key=", "", "" } };
		// Each listed video that matches a row is looked up with quality 1; the row's first entry
		// then becomes "asked", so the final loop proves every row matched at least one video.
		for (int i = 0; i < page.getCount(); i++) {
			VideoItem v = (VideoItem) page.get(i);
			for (String[] e : expected)
				if (v.url.contains(e[0])) {
					VideoHostsStandIn.LAST.clear();
					site.getVurl(v, 1, null);
					// Polls mIsInGetVurl until the lookup ends, for up to 60 s.
					for (long end = System.currentTimeMillis() + 60000; site.mIsInGetVurl && System.currentTimeMillis() < end;)
						Thread.sleep(50);
					// LAST maps each host to its last request; a host that was never asked gives
					// "null" here, which then fails the contains checks.
					String asked = VideoHostsStandIn.LAST.get(e[1]) + " " + v.vurl;
					assertTrue(v.url + " " + asked, asked.contains(e[2]) && asked.contains(e[3]) && !VideoHostsStandIn.LAST.containsKey(e[4]));
					assertTrue(v.vurl, v.vurl.startsWith("[$$http://"));
					e[0] = "asked";
				}
		}
		for (String[] e : expected)
			assertEquals("asked", e[0]);
	}
}
