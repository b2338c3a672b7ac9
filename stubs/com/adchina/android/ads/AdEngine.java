/* Stand-in for the AdChina ad SDK (com.adchina.android.ads): only the members that com.alvelin.adapters.AdChinaAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.adchina.android.ads;

import adsdk.Answer;
import android.view.View;

public class AdEngine {
	private static final AdEngine engine = new AdEngine();
	public static AdListener listener;

	public static void initAdEngine(android.content.Context ctx) {
	}

	public static AdEngine getAdEngine() {
		return engine;
	}

	public static void setAdListener(AdListener l) {
		listener = l;
	}

	public void startFullScreenAd() {
		Answer.post(null, AdManager.fullScreenId, ok -> {
			if (listener != null) {
				if (ok) listener.onReceiveFullScreenAd(); else listener.onFailedToReceiveFullScreenAd();
			}
		});
	}

	public void showFullScreenAd(View v) {
		if (listener != null)
			listener.onDisplayFullScreenAd();
	}

	public void stopFullScreenAd() {
	}
}
