/* Stand-in for the Greystripe ad SDK (com.greystripe.android.sdk): only the members that com.alvelin.adapters.GreystripeAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.greystripe.android.sdk;

public interface BannerListener {
	void onReceivedAd(BannerView v);
	void onFailedToReceiveAd(BannerView v);
}
