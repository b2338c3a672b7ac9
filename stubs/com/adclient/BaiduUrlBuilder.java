/* Stand-in for the Baidu ad SDK (com.adclient): only the members that com.alvelin.adapters.BaiduJsonAdapter and its tasks
   call. Ad services are not rebuilt: the impression and click report URL, on the ad host that stubs/standin/AdNetworksStandIn answers. */
package com.adclient;

import java.net.URLEncoder;

public class BaiduUrlBuilder {
	public static final String HOST = "http://mobads.adserver.example/";

	public static String buildPingUrl(BaiduAdInfo ad, int imp, int click1, int click2, int click3) {
		String link = ad == null ? "" : ad.getLink();
		try {
			link = URLEncoder.encode(link, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return HOST + "ping?ad=" + link + "&imp=" + imp + "&c1=" + click1 + "&c2=" + click2 + "&c3=" + click3;
	}
}
