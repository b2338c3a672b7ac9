/* Stand-in for the SmartMAD ad SDK (com.madhouse.android.ads): only the members that com.alvelin.adapters.SmartMADAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.madhouse.android.ads;

import adsdk.Answer;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private final String key;
	private AdListener listener;

	public AdView(Context ctx, AttributeSet attrs, int style, String adSpaceId, int interval, int animation, int size, boolean test) {
		super(ctx, attrs, style);
		key = Answer.has(AdManager.appId) ? adSpaceId : null;
	}

	public void setListener(AdListener l) {
		boolean first = listener == null;
		listener = l;
		if (first && l != null)
			Answer.post(this, key, ok -> {
				if (listener != null)
					listener.onAdEvent(this, ok ? 1 : 0);
			});
	}
}
