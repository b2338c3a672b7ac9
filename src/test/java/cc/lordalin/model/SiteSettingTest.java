/*
 * Checks that SiteSetting.buildSettings with no saved text returns default settings keyed by site
 * name. It also checks that feeding serialize's output back into buildSettings makes the saved
 * choice override the default for the one site changed, while the others keep their defaults. A
 * new SiteSetting that gets a group through putGroup selects that group's option.
 */
package cc.lordalin.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import java.util.LinkedHashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SiteSettingTest {
	@Test
	public void savedChoicesOverrideTheDefaultsPerSite() {
		Application app = RuntimeEnvironment.getApplication();
		// The second site name is derived from a url through VideoItem.getSiteName. The lookups
		// below assume it equals the key used with get.
		CharSequence[] sites = { "优酷", VideoItem.getSiteName("http://v.pptv.com/show/1.html"), "VideoHub" };
		LinkedHashMap defaults = SiteSetting.buildSettings(null, sites, app);
		assertEquals(1, ((SiteSetting) defaults.get("优酷")).getSelectedIndex("默认视频质量"));
		// -1 means the third site has no option selected in this group by default.
		assertEquals(-1, ((SiteSetting) defaults.get("VideoHub")).getSelectedIndex("默认视频质量"));
		((SiteSetting) defaults.get("pptv")).setSelectedIndex("默认视频质量", 2);
		// This is a serialize round trip. Only the second site was changed, so the first site
		// still reads its default index 1.
		LinkedHashMap saved = SiteSetting.buildSettings(SiteSetting.serialize(defaults), sites, app);
		assertEquals(2, ((SiteSetting) saved.get("pptv")).getSelectedIndex("默认视频质量"));
		assertEquals("蓝光(≥4M带宽)", ((SiteSetting) saved.get("pptv")).getSelectedValue("默认视频质量"));
		assertEquals(1, ((SiteSetting) saved.get("优酷")).getSelectedIndex("默认视频质量"));
	}

	@Test
	public void aNewGroupGetsItsSelectionSlot() {
		SiteSetting setting = new SiteSetting();
		// With a single option, the selected value reads back as that option, so a freshly added
		// group starts at index 0 rather than -1.
		setting.putGroup("默认播放器", new CharSequence[] { "MX|com.mxtech.videoplayer.ad" });
		assertEquals("MX|com.mxtech.videoplayer.ad", setting.getSelectedValue("默认播放器"));
	}
}
