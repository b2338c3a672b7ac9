/* Stand-in for the AdChina ad SDK (com.adchina.android.ads.views): only the members that com.alvelin.adapters.AdChinaAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.adchina.android.ads.views;

import adsdk.Answer;
import android.content.Context;
import android.widget.FrameLayout;
import com.adchina.android.ads.AdEngine;

public class AdView extends FrameLayout {
	private final String key;

	public AdView(Context ctx, String adspaceId, boolean b1, boolean b2) {
		super(ctx);
		key = adspaceId;
		start();
	}

	public void start() {
		Answer.post(this, key, ok -> {
			if (AdEngine.listener != null) {
				if (ok) AdEngine.listener.onReceiveAd(this); else AdEngine.listener.onFailedToReceiveAd(this);
			}
		});
	}
}
