/* Stand-in for the Vpon ad SDK (com.vpon.adon.android): only the members that com.alvelin.adapters.VponCNAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.vpon.adon.android;

import adsdk.Answer;
import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private String key;
	private AdListener listener;

	public AdView(Context ctx) {
		super(ctx);
	}

	public void setLicenseKey(String key, AdOnPlatform platform, boolean b1, boolean b2) {
		this.key = key;
	}

	public void setAdListener(AdListener l) {
		boolean first = listener == null;
		listener = l;
		if (first && l != null)
			Answer.post(this, key, ok -> {
				if (listener != null) {
					if (ok) listener.onRecevieAd(this); else listener.onFailedToRecevieAd(this);
				}
			});
	}
}
