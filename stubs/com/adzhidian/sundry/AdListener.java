/* Stand-in for the Zhidian ad SDK (com.adzhidian): only the members that com.alvelin.adapters.ZhidianAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.adzhidian.sundry;

public interface AdListener {
	void onReceiveAd();
	void onFailedToReceiveAd();
}
