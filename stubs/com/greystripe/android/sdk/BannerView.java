/* Stand-in for the Greystripe ad SDK (com.greystripe.android.sdk): only the members that com.alvelin.adapters.GreystripeAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.greystripe.android.sdk;

import adsdk.Answer;
import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
	private BannerListener listener;

	public BannerView(Context ctx) {
		super(ctx);
	}

	public void addListener(BannerListener l) {
		listener = l;
	}

	public void refresh() {
		Answer.post(this, GSSDK.appId, ok -> {
			if (listener != null) {
				if (ok) listener.onReceivedAd(this); else listener.onFailedToReceiveAd(this);
			}
		});
	}
}
