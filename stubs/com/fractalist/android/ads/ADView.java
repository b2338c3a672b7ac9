/* Stand-in for the Fractalist ad SDK (com.fractalist.android.ads): only the members that com.alvelin.adapters.FractalAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.fractalist.android.ads;

import adsdk.Answer;
import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

public class ADView extends FrameLayout {
	private static String publishId;
	private Handler state;
	private AdStatusListener listener;

	public ADView(Context ctx) {
		super(ctx);
	}

	public static void setPublishId(String id) {
		publishId = id;
	}

	public void setStateHander(Handler h) {
		state = h;
	}

	public void setFreshInterval(int ms) {
	}

	public void setShowCloseButton(boolean b) {
	}

	public void setFadeImage(boolean b) {
	}

	public void setAdStatusListener(AdStatusListener l) {
		listener = l;
	}

	public void setFullScreenAdCloseListener(FullScreenAdCloseListener l) {
	}

	public void getAdOnce() {
		Answer.post(this, publishId, ok -> {
			if (state != null)
				state.sendEmptyMessage(ok ? 10 : 11);
			if (listener != null) {
				if (ok) listener.onReceiveAd(); else listener.onFail();
			}
		});
	}
}
