/* Stand-in for the Baidu ad SDK (com.c): only the members that com.alvelin.adapters.BaiduJsonAdapter and its tasks
   call. Ad services are not rebuilt: the ad list call answers at once with three ads made from the app id (their images and links on the
   ad host that stubs/standin/AdNetworksStandIn answers), or with none when no app id or secret is given. */
package com.c;

import android.content.Context;
import com.adclient.BaiduAdInfo;
import com.adclient.BaiduClickType;
import com.adclient.BaiduUrlBuilder;
import java.util.ArrayList;
import java.util.List;

public class d {
	public static List a(Context ctx, c type, String appId, String appSec) {
		List<BaiduAdInfo> ads = new ArrayList<BaiduAdInfo>();
		if (!adsdk.Answer.has(appId) || !adsdk.Answer.has(appSec))
			return ads;
		String size = type == c.IMAGE ? "w=320&h=50" : "w=38&h=38";
		for (int i = 1; i <= 3; i++) {
			String id = appId.replaceAll("\\W", "") + "-" + type.name().toLowerCase() + i;
			ads.add(new BaiduAdInfo(appId + " ad " + i, "offer " + i, BaiduUrlBuilder.HOST + "img?" + size + "&ad=" + id,
					BaiduUrlBuilder.HOST + "click?ad=" + id, BaiduClickType.values()[i % 3]));
		}
		return ads;
	}
}
