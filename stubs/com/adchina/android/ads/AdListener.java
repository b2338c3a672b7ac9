/* Stand-in for the AdChina ad SDK (com.adchina.android.ads): only the members that com.alvelin.adapters.AdChinaAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.adchina.android.ads;

import com.adchina.android.ads.views.AdView;

public interface AdListener {
	boolean OnRecvSms(AdView v, String msg);
	void onReceiveAd(AdView v);
	void onFailedToReceiveAd(AdView v);
	void onRefreshAd(AdView v);
	void onFailedToRefreshAd(AdView v);
	void onReceiveFullScreenAd();
	void onFailedToReceiveFullScreenAd();
	void onDisplayFullScreenAd();
	void onReceiveVideoAd();
	void onFailedToReceiveVideoAd();
	void onPlayVideoAd();
	void onFailedToPlayVideoAd();
}
