/* Stand-in for the SmartMAD ad SDK (com.madhouse.android.ads): only the members that com.alvelin.adapters.SmartMADAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.madhouse.android.ads;

import android.content.Context;

public class AdManager {
	static String appId;

	public static void setUserGender(String g) {
	}

	public static void setUserAge(String a) {
	}

	public static void setApplicationId(Context ctx, String id) {
		appId = id;
	}
}
