/* Stand-in for the LmMob ad SDK (com.lmmob.ad.sdk): only the members that com.alvelin.adapters.LmMobAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.lmmob.ad.sdk;

import adsdk.Answer;
import android.content.Context;
import android.widget.FrameLayout;

public class LmMobAdView extends FrameLayout {
	private LmMobAdRequestListener listener;

	public LmMobAdView(Context ctx) {
		super(ctx);
	}

	public void setAdRequestListener(LmMobAdRequestListener l) {
		boolean first = listener == null;
		listener = l;
		if (first && l != null)
			Answer.post(this, LmMobEngine.appId, ok -> {
				if (listener != null) {
					if (ok) listener.adRecieveSuccess(); else listener.adRecieveFailure();
				}
			});
	}
}
