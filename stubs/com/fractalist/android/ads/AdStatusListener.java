/* Stand-in for the Fractalist ad SDK (com.fractalist.android.ads): only the members that com.alvelin.adapters.FractalAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.fractalist.android.ads;

public interface AdStatusListener {
	void onReceiveAd();
	void onFail();
	void onClick();
	void onRefreshAd();
}
