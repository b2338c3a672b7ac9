/* Stand-in for the WinAd ad SDK (com.winad.android.ads): only the members that com.alvelin.adapters.WinAdAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.winad.android.ads;

public interface ADListener {
	void onReceiveAd(AdView v);
	void onFailedToReceiveAd(AdView v);
}
