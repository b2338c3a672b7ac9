/* Stand-in for the Casee ad SDK (cn.casee.adsdk): only the members that com.alvelin.adapters.CaseeAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package cn.casee.adsdk;

import adsdk.Answer;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CaseeAdView extends FrameLayout {
	public interface AdListener {
		void onReceiveAd(CaseeAdView v);
		void onFailedToReceiveAd(CaseeAdView v);
		void onReceiveRefreshAd(CaseeAdView v);
		void onFailedToReceiveRefreshAd(CaseeAdView v);
	}

	private AdListener listener;

	public CaseeAdView(Context ctx, AttributeSet attrs, int style, String key, boolean test, int interval, int bg, int fg, boolean b) {
		super(ctx, attrs, style);
		setBackgroundColor(bg);
		Answer.post(this, key, ok -> {
			if (listener != null) {
				if (ok) listener.onReceiveAd(this); else listener.onFailedToReceiveAd(this);
			}
		});
	}

	public void setListener(AdListener l) {
		listener = l;
	}
}
