/* Stand-in for the SmartMAD ad SDK (com.madhouse.android.ads): only the members that com.alvelin.adapters.SmartMADAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.madhouse.android.ads;

public interface AdListener {
	void onAdEvent(AdView v, int status);
	void onAdFullScreenStatus(boolean fullScreen);
}
