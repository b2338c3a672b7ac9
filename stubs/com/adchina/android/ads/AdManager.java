/* Stand-in for the AdChina ad SDK (com.adchina.android.ads): only the members that com.alvelin.adapters.AdChinaAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.adchina.android.ads;

public class AdManager {
	static String fullScreenId;

	public static void setDebugMode(boolean b) {
	}

	public static void setLogMode(boolean b) {
	}

	public static void setAppName(String s) {
	}

	public static void setContentTargeting(String s) {
	}

	public static void setBirthday(String s) {
	}

	public static void setPostalCode(String s) {
	}

	public static void setTelephoneNumber(String s) {
	}

	public static void setResolution(String s) {
	}

	public static void setLoadingImg(int id) {
	}

	public static void setCloseImg(int id) {
	}

	public static void setFullScreenTimerTextColor(int c) {
	}

	public static void setShowFullScreenTimer(boolean b) {
	}

	public static void setFullScreenAdspaceId(String id) {
		fullScreenId = id;
	}

	public static void setVideoAdspaceId(String id) {
	}
}
