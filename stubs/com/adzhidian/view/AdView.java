/* Stand-in for the Zhidian ad SDK (com.adzhidian): only the members that com.alvelin.adapters.ZhidianAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.adzhidian.view;

import adsdk.Answer;
import android.content.Context;
import android.widget.FrameLayout;
import com.adzhidian.sundry.AdListener;

public class AdView extends FrameLayout {
	private AdListener listener;

	public AdView(Context ctx) {
		super(ctx);
	}

	public void setReceiveAdListener(AdListener l) {
		boolean first = listener == null;
		listener = l;
		if (first && l != null)
			Answer.post(this, ZhidianManager.key, ok -> {
				if (listener != null) {
					if (ok) listener.onReceiveAd(); else listener.onFailedToReceiveAd();
				}
			});
	}
}
