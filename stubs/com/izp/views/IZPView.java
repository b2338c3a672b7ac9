/* Stand-in for the IZP ad SDK (com.izp.views): only the members that com.alvelin.adapters.IZPAdAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.izp.views;

import adsdk.Answer;
import android.content.Context;
import android.widget.FrameLayout;

public class IZPView extends FrameLayout {
	public boolean isDev;
	public String productID;
	public String adType;
	public IZPDelegate delegate;
	private int count;

	public IZPView(Context ctx) {
		super(ctx);
	}

	public void startAdExchange() {
		if (delegate != null && delegate.shouldRequestFreshAd(this))
			Answer.post(this, productID, ok -> {
				if (delegate != null) {
					if (ok) delegate.didReceiveFreshAd(this, ++count); else delegate.errorReport(this, 1, "no productID");
				}
			});
	}

	public void stopAdExchange() {
		delegate = null;
	}
}
