/* Stand-in for the Wooboo ad SDK (com.wooboo.adlib_android): only the members that com.alvelin.adapters.WoobooAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.wooboo.adlib_android;

import adsdk.Answer;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WoobooAdView extends FrameLayout {
	private final String key;
	private AdListener listener;

	public WoobooAdView(Context ctx, String key, int bg, int fg, boolean test, int interval, AttributeSet attrs) {
		super(ctx, attrs);
		this.key = key;
		setBackgroundColor(bg);
	}

	public void setAdListener(AdListener l) {
		boolean first = listener == null;
		listener = l;
		if (first && l != null)
			Answer.post(this, key, ok -> {
				if (listener != null) {
					if (ok) listener.onReceiveAd(this); else listener.onFailedToReceiveAd(this);
				}
			});
	}
}
