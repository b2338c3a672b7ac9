/* Stand-in for the ZestADZ ad SDK (com.zestadz.android): only the members that com.alvelin.adapters.ZestAdzAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.zestadz.android;

import adsdk.Answer;
import android.content.Context;
import android.widget.FrameLayout;

public class ZestADZAdView extends FrameLayout {
	public interface ZestADZListener {
		void AdReturned(ZestADZAdView v);
		void AdFailed(ZestADZAdView v);
	}

	private ZestADZListener listener;

	public ZestADZAdView(Context ctx) {
		super(ctx);
	}

	public void setListener(ZestADZListener l) {
		listener = l;
	}

	public void displayAd() {
		Answer.post(this, AdManager.clientId, ok -> {
			if (listener != null) {
				if (ok) listener.AdReturned(this); else listener.AdFailed(this);
			}
		});
	}
}
