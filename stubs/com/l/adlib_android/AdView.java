/* Stand-in for the LSense ad SDK (com.l.adlib_android): only the members that com.alvelin.adapters.LSenseAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.l.adlib_android;

import adsdk.Answer;
import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private final int key;
	private AdListenerEx listener;

	public AdView(Context ctx, int key, int border, int bg, int text, int alpha, int interval, boolean b) {
		super(ctx);
		this.key = key;
		setBackgroundColor(bg);
	}

	public void setOnAdListenerEx(AdListenerEx l) {
		boolean first = listener == null;
		listener = l;
		if (first && l != null)
			Answer.post(this, key > 0 ? String.valueOf(key) : null, ok -> {
				if (listener != null) {
					if (ok) listener.OnAcceptAd(1); else listener.OnConnectFailed("no key");
				}
			});
	}
}
