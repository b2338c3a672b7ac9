/*
 * Checks that Tars structs of the ad request and response survive being written and read back.
 * roundTrip writes a struct to bytes and reads them into a fresh instance. Each test compares the
 * result with equals and with getters on nested lists and maps.
 */
package ad.request;

import static org.junit.Assert.*;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import org.junit.Test;

public class SerializerTest {
	private static <T extends TarsStructBase> T roundTrip(TarsStructBase in, T out) {
		TarsOutputStream o = new TarsOutputStream();
		in.writeTo(o);
		TarsInputStream is = new TarsInputStream(o.toByteArray());
		// Set before readFrom so strings decode as UTF-8; the first test relies on this when it
		// finds the Chinese app name in toString.
		is.setServerEncoding("UTF-8");
		out.readFrom(is);
		return out;
	}

	private static UserInfo user() {
		return new UserInfo("imei", "android", "brand", "model", (short) 480, (short) 800, 1, 13800000000L, "imsi", "ip",
				"mac", "zh", "meid", "maker", (byte) 1, (byte) 0, (byte) 1, (short) 240);
	}

	private static AppInfo app() {
		return new AppInfo("id", "key", "名字", "sig", "1.0", "aux", "2.0", 3, "5", "ch", "int");
	}

	@Test
	public void requestWithNestedListsRoundTrips() {
		ArrayList views = new ArrayList(Arrays.asList(new AdViewAccInfo(7, 3), new AdViewAccInfo(9, 300)));
		ArrayList clicks = new ArrayList(Arrays.asList(new AdClickAccInfo(7, 1)));
		UserLocation loc = new UserLocation(new Gps(31000000, 121000000, -1, 0, new byte[] { 1, 2, 3 }),
				new Cell((short) 460, (short) 0, 4096, 70000));
		// 1L << 40 lies beyond the int range, and the view counts 3 and 300 cover a small and a
		// larger value.
		GetAdRequest req = new GetAdRequest(user(), app(), 1, 2, views, clicks, loc, new SettingVersions(5, 1L << 40),
				new BannerInfo(320, 50, "pos", (byte) 1), "sid-1");
		GetAdRequest back = roundTrip(req, new GetAdRequest());
		assertEquals(req, back);
		assertEquals(300, ((AdViewAccInfo) back.getViewCountList().get(1)).view_count);
		assertEquals((short) 240, back.getUserInfo().dm);
		assertTrue(back.toString(), back.toString().contains("名字"));
	}

	@Test
	public void responseWithAdsAndMapsRoundTrips() {
		HashMap icons = new HashMap();
		icons.put(1, "http://x/1.png");
		HashMap res = new HashMap();
		res.put("back.png", "http://x/back.png");
		// The response nests maps and lists of strings, which the assertions read back by key and
		// by index.
		SysSettings sys = new SysSettings(true, 4, icons, "http://x/", 3, 60, 2, 0.5f, res);
		AppSettings appSet = new AppSettings(true, 2, 1, new AppRefreshSetting(false, 30), new AppModeSetting(true, 1),
				new AppColorsSetting(false, "#ffffff", "#000000", "#333333", "200"));
		ArrayList ads = new ArrayList();
		ads.add(new AdInfo(7, 1, new ArrayList(Arrays.asList("a", "b")), "", "http://x/ad", "v", 1, "",
				new ArrayList(Arrays.asList("http://x/p1", "http://x/p2"))));
		ResGetAd resp = new ResGetAd((byte) 0, ads, sys, appSet, "sid-2");
		ResGetAd back = roundTrip(resp, new ResGetAd());
		assertEquals(resp, back);
		assertEquals("http://x/1.png", back.getSysSettings().getEffectiveIcons().get(1));
		assertEquals("b", ((AdInfo) back.getAds().get(0)).getAdWords().get(1));
	}

	@Test(expected = RuntimeException.class)
	public void missingRequiredFieldFails() {
		// The bytes of a SettingVersions read as an AdViewAccInfo must throw a RuntimeException
		// rather than yield a struct.
		roundTrip(new SettingVersions(1, 2), new AdViewAccInfo());
	}
}
