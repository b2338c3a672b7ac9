/* Stand-in for the Youmi ad SDK (net.youmi.android): only the members that com.alvelin.adapters.YoumiAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package net.youmi.android;

import android.content.Context;

public class AdManager {
	static String appId;

	public static void init(Context ctx, String id, String secret, int cycleSeconds, boolean test) {
		appId = adsdk.Answer.has(secret) ? id : null;
	}
}
