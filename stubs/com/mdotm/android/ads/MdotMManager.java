/* Stand-in for the MdotM ad SDK (com.mdotm.android.ads): only the members that com.alvelin.adapters.MdotMAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.mdotm.android.ads;

public class MdotMManager {
	static String publisherId;

	public static void setPublisherId(String id) {
		publisherId = id;
	}

	public static void setMediationLayerName(String n) {
	}

	public static void setMediationLayerVersion(int v) {
	}
}
