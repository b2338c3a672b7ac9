/* Stand-in for the WinAd ad SDK (com.winad.android.ads): only the members that com.alvelin.adapters.WinAdAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.winad.android.ads;

import adsdk.Answer;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private String publishId;
	private ADListener listener;

	public AdView(Context ctx, AttributeSet attrs, int alpha, int bg, int text, int interval, int link, boolean b) {
		super(ctx, attrs);
	}

	public void setPublishId(String id) {
		publishId = id;
	}

	public void setListener(ADListener l) {
		listener = l;
	}

	public void setTestMode(boolean b) {
	}

	public void requestFreshAd() {
		Answer.post(this, publishId, ok -> {
			if (listener != null) {
				if (ok) listener.onReceiveAd(this); else listener.onFailedToReceiveAd(this);
			}
		});
	}
}
