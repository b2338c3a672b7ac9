/* Stand-in for the MdotM ad SDK (com.mdotm.android.ads): only the members that com.alvelin.adapters.MdotMAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.mdotm.android.ads;

import adsdk.Answer;
import android.content.Context;
import android.widget.FrameLayout;

public class MdotMView extends FrameLayout {
	public interface MdotMActionListener {
		void adRequestCompletedSuccessfully(MdotMView v);
		void adRequestFailed(MdotMView v);
	}

	private MdotMActionListener listener;

	public MdotMView(Context ctx, MdotMActionListener l) {
		super(ctx);
		listener = l;
		Answer.post(this, MdotMManager.publisherId, ok -> {
			if (listener != null) {
				if (ok) listener.adRequestCompletedSuccessfully(this); else listener.adRequestFailed(this);
			}
		});
	}

	public void setListener(MdotMActionListener l) {
		listener = l;
	}

	public void setTextColor(int c) {
	}
}
