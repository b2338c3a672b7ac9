/* Stand-in for the Smaato ad SDK (com.smaato.SOMA): only the members that com.alvelin.adapters.SmaatoAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.smaato.SOMA;

import adsdk.Answer;
import android.content.Context;
import android.widget.FrameLayout;

public class SOMABanner extends FrameLayout implements AdDownloader {
	public enum AnimationType { RANDOM_ANIMATION }

	private int publisherId, adSpaceId;
	private AdListener listener;

	public SOMABanner(Context ctx) {
		super(ctx);
	}

	public void setPublisherId(int id) {
		publisherId = id;
	}

	public void setAdSpaceId(int id) {
		adSpaceId = id;
	}

	public void setMediaType(MediaType t) {
	}

	public void setAutoRefresh(boolean b) {
	}

	public void setAnimationType(AnimationType t) {
	}

	public void setFontColor(int c) {
	}

	public void setSOMABackgroundColor(int c) {
		setBackgroundColor(c);
	}

	public void setGender(String g) {
	}

	public void setAge(int a) {
	}

	public void addAdListener(AdListener l) {
		listener = l;
	}

	public void asyncLoadNewBanner() {
		Answer.post(this, publisherId > 0 && adSpaceId > 0 ? publisherId + "/" + adSpaceId : null, ok -> {
			if (listener != null) {
				if (ok) listener.onReceiveAd(this, new SOMAReceivedBanner()); else listener.onFailedToReceiveAd(this, ErrorCode.NO_AD_AVAILABLE);
			}
		});
	}
}
