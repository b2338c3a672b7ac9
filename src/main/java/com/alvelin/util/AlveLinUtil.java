/*
 * Shared helpers of the library: the log tag, screen density, dip conversion, the device id hash and
 * the request URLs, which changeURL rebuilds for one of the four base hosts.
 */
package com.alvelin.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.alvelin.AdsMOGOAction;

public class AlveLinUtil {
	public static final String ALVELIN = "AlveLin SDK";
	private static final String[] HOSTS = { "cfg.adserver.example", "cfg.adserver-net.example",
			"cfg.adserver-org.example", "cfg.adserver-mobi.example" };
	public static double density = 1.0;
	public static String urlConfig;
	public static String urlMogo;
	public static String urlExchange;
	public static String urlPremium;
	public static String urlRecommend;
	public static String urlCustom;
	public static String urlUpdate;
	public static String urlAudiance;
	public static String urlSendData;
	public static String urlCity;

	static {
		changeURL(0, 0);
	}

	public static double getDensity(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
		return density;
	}

	public static int convertToScreenPixels(int dip, double density) {
		return (int) (dip * density + 0.5);
	}

	public static String convertToHex(String str) {
		return AdsMOGOAction.convertToHex(str);
	}

	/** Points every URL at base host {@code index} (0-3). */
	public static void changeURL(int testMode, int index) {
		String base = "http://" + HOSTS[index] + "/";
		urlConfig = base + "GetInfo.ashx?appid=%s&v=%s&type=%s&country=%s";
		urlMogo = base + "GetMogo.ashx?appid=%s&pid=%s&uuid=%s&country=%s&v=%s&nt=%s&os=%s&dn=%s";
		urlExchange = base + "GetExchange.ashx?appid=%s&adtype=%s&country=%s&uuid=%s&nt=%s";
		urlPremium = base + "GetPremium.ashx?appid=%s&pid=%s&uuid=%s&adtype=%s&v=%s&country=%s&nt=%s";
		urlRecommend = base + "GetRecommend.ashx?appid=%s&pid=%s&uuid=%s&adtype=%s&v=%s&country=%s&nt=%s";
		urlCustom = base + "GetCustom.ashx?appid=%s&pid=%s&uuid=%s&country=%s&adtype=%s";
		urlUpdate = base + "GetUpdate.ashx?appid=%s";
		urlAudiance = base + "Audience.ashx?appid=%s&uuid=%s&sdk=%s&pkg=%s&vn=%s&vc=%s&nt=%s&op=%s&os=%s&dn=%s&ss=%s%s"
				+ "&mem=%s&country=%s&city=%s&loc=%s";
		urlSendData = base + "SendData.ashx?appid=%s";
		urlCity = base + "GetCity.ashx?latlng=%s,%s";
	}
}
