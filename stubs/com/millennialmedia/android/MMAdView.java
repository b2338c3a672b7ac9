/* Stand-in for the Millennial Media ad SDK (com.millennialmedia.android): only the members that com.alvelin.adapters.MillennialAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.millennialmedia.android;

import adsdk.Answer;
import android.content.Context;
import android.widget.FrameLayout;
import java.util.Hashtable;

public class MMAdView extends FrameLayout {
	public interface MMAdListener {
		void MMAdReturned(MMAdView v);
		void MMAdFailed(MMAdView v);
		void MMAdRequestIsCaching(MMAdView v);
		void MMAdClickedToOverlay(MMAdView v);
		void MMAdClickedToNewBrowser(MMAdView v);
		void MMAdOverlayLaunched(MMAdView v);
	}

	private final String apid;
	private MMAdListener listener;

	public MMAdView(Context ctx, String apid, String adType, int refresh) {
		super(ctx);
		this.apid = apid;
	}

	public MMAdView(Context ctx, String apid, String adType, boolean b, Hashtable meta) {
		this(ctx, apid, adType, -1);
	}

	public static void startConversionTrackerWithGoalId(Context ctx, String goalId) {
	}

	public void setMetaValues(Hashtable meta) {
	}

	public void setListener(MMAdListener l) {
		listener = l;
	}

	public void callForAd() {
		Answer.post(this, apid, ok -> {
			if (listener != null) {
				if (ok) listener.MMAdReturned(this); else listener.MMAdFailed(this);
			}
		});
	}
}
