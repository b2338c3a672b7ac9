/* Stand-in for the Wooboo ad SDK (com.wooboo.adlib_android): only the members that com.alvelin.adapters.WoobooAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.wooboo.adlib_android;

public interface AdListener {
	void onReceiveAd(Object view);
	void onFailedToReceiveAd(Object view);
}
