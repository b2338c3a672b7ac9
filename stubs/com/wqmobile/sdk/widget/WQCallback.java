/* Stand-in for the WeiQian ad SDK (com.wqmobile.sdk.widget): only the members that com.alvelin.adapters.WeiQianAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.wqmobile.sdk.widget;

public interface WQCallback {
	void didReceiveAd();
	void didFailReceiveAd();
}
