/* Stand-in for the WeiQian ad SDK (com.wqmobile.sdk.widget): only the members that com.alvelin.adapters.WeiQianAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.wqmobile.sdk.widget;

import adsdk.Answer;
import android.content.Context;
import android.widget.FrameLayout;

public class ADView extends FrameLayout {
	private String appId;
	private WQCallback callback;

	public ADView(Context ctx) {
		super(ctx);
	}

	public void Init(String appId, String publisherId, int cycleTime, boolean test) {
		this.appId = Answer.has(publisherId) ? appId : null;
	}

	public void setAdReceiveCallBack(WQCallback c) {
		boolean first = callback == null;
		callback = c;
		if (first && c != null)
			Answer.post(this, appId, ok -> {
				if (callback != null) {
					if (ok) callback.didReceiveAd(); else callback.didFailReceiveAd();
				}
			});
	}
}
