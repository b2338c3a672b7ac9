/* Stand-in for the ZestADZ ad SDK (com.zestadz.android): only the members that com.alvelin.adapters.ZestAdzAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.zestadz.android;

public class AdManager {
	static String clientId;

	public static void setadclientId(String id) {
		clientId = id;
	}
}
