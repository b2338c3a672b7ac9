/* Stand-in for the Youmi ad SDK (net.youmi.android): only the members that com.alvelin.adapters.YoumiAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package net.youmi.android;

import adsdk.Answer;
import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdViewListener listener;

	public AdView(Context ctx, int bg, int fg, int alpha) {
		super(ctx);
		setBackgroundColor(bg);
	}

	public void setAdViewListener(AdViewListener l) {
		boolean first = listener == null;
		listener = l;
		if (first && l != null)
			Answer.post(this, AdManager.appId, ok -> {
				if (listener != null) {
					if (ok) listener.onAdViewSwitchedAd(this); else listener.onConnectFailed(this);
				}
			});
	}
}
