/* Stand-in for the Domob ad SDK (cn.domob.android.ads): only the members that com.alvelin.adapters.DomobAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package cn.domob.android.ads;

import adsdk.Answer;
import android.content.Context;
import android.widget.FrameLayout;

public class DomobAdView extends FrameLayout {
	private DomobAdListener listener;

	public DomobAdView(Context ctx) {
		super(ctx);
	}

	public void setAdListener(DomobAdListener l) {
		listener = l;
	}

	public void setPrimaryTextColor(int c) {
	}

	public void setKeywords(String k) {
	}

	public void setRequestInterval(int s) {
	}

	public void requestFreshAd() {
		Answer.post(this, DomobAdManager.publisherId, ok -> {
			if (listener != null) {
				if (ok) listener.onReceivedFreshAd(this); else listener.onFailedToReceiveFreshAd(this);
			}
		});
	}
}
