/* Stand-in for the LmMob ad SDK (com.lmmob.ad.sdk): only the members that com.alvelin.adapters.LmMobAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.lmmob.ad.sdk;

public class LmMobEngine {
	static String appId;

	public static void init(String id) {
		appId = id;
	}
}
