/* Stand-in for the Google AdMob ad SDK (com.google.ads): only the members that com.alvelin.adapters.GoogleAdMobAdsAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.google.ads;

import adsdk.Answer;
import android.app.Activity;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
	private final String unitId;
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String unitId) {
		super(activity);
		this.unitId = unitId;
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	public void loadAd(AdRequest request) {
		Answer.post(this, unitId, ok -> {
			if (listener != null) {
				if (ok) listener.onReceiveAd(this); else listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.INVALID_REQUEST);
			}
		});
	}
}
