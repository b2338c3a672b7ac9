/* Stand-in for the Greystripe ad SDK (com.greystripe.android.sdk): only the members that com.alvelin.adapters.GreystripeAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.greystripe.android.sdk;

import android.content.Context;

public class GSSDK {
	static String appId;

	public static GSSDK initialize(Context ctx, String id) {
		appId = id;
		return new GSSDK();
	}

	public boolean displayAd(Context ctx) {
		return adsdk.Answer.has(appId);
	}
}
