/* Stand-in for the Wiyun ad SDK (com.wiyun.ad): only the members that com.alvelin.adapters.WiyunAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.wiyun.ad;

import adsdk.Answer;
import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public interface AdListener {
		void onAdLoaded();
		void onAdLoadFailed();
		void onAdClicked();
	}

	private String resId;
	private AdListener listener;

	public AdView(Context ctx) {
		super(ctx);
	}

	public void setResId(String id) {
		resId = id;
	}

	public void setListener(AdListener l) {
		listener = l;
	}

	public void setTestMode(boolean b) {
	}

	public void setTestAdType(int t) {
	}

	public void setTextColor(int c) {
	}

	public void requestAd() {
		Answer.post(this, resId, ok -> {
			if (listener != null) {
				if (ok) listener.onAdLoaded(); else listener.onAdLoadFailed();
			}
		});
	}
}
