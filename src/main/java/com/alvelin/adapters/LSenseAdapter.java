/*
 * Shows an LSense banner or full-screen ad in the layout. The banner is built from the ration key
 * and from colours taken from the layout's extra settings. It is then added to the layout with
 * this adapter as its listener. OnAcceptAd resets rollover, posts the view for display and
 * schedules the next rotation, while OnConnectFailed rolls over. The full-screen path adds a view
 * that fills the layout and asks it for an ad, with no listener attached.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;

import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinTargeting;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.l.adlib_android.AdListenerEx;
import com.l.adlib_android.AdView;
import com.l.adlib_android.AdViewFull;

public class LSenseAdapter extends AlveLinAdapter implements AdListenerEx {
	private Activity activity;
	private AdView adView;
	private AdViewFull adViewFull;

	public LSenseAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		super(alveLinLayout, ration);
	}

	@Override
	public void handle() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		activity = alveLinLayout.activityReference.get();
		if (activity == null) {
			return;
		}

		// The foreground and background components from the layout's extra settings become packed
		// colour ints for the text and the background.
		int textColor = Color.rgb(alveLinLayout.extra.fgRed, alveLinLayout.extra.fgGreen, alveLinLayout.extra.fgBlue);
		int backgroundColor = Color.rgb(alveLinLayout.extra.bgRed, alveLinLayout.extra.bgGreen, alveLinLayout.extra.bgBlue);
		
		try {

			if (alveLinLayout.getAdType() == AlveLinTargeting.PHONE_BANNER_AD) {
				adView = new AdView(
						activity,
						Integer.parseInt(ration.key),
						Color.rgb(65, 65, 65),
						backgroundColor, 
						textColor,
						255, 5, true
				);
				adView.setOnAdListenerEx(this);
				alveLinLayout.addView(adView);
				
			} else if (alveLinLayout.getAdType() == AlveLinTargeting.FULLSCREEN_AD) {
				

				adViewFull = new AdViewFull(activity);		

				alveLinLayout.addView(adViewFull, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				
				adViewFull.GetFullAd();
			}
		} catch (Exception e) {
			alveLinLayout.rollover();
		}
	}

	@Override
	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "LSense Finished");
	}

	@Override
	public void OnAcceptAd(int code) {
		Log.d(AlveLinUtil.ALVELIN, "LSense success");
		// The listener is cleared before the early returns, so it is detached even if the activity
		// is finishing.
		adView.setOnAdListenerEx(null);
		if (activity.isFinishing()) {
			return;
		}
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		alveLinLayout.alveLinManager.resetRollover();
		alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(alveLinLayout, adView, 34));
		alveLinLayout.rotateThreadedDelayed();
	}

	@Override
	public void OnConnectFailed(String msg) {
		Log.d(AlveLinUtil.ALVELIN, "LSense failure");
		adView.setOnAdListenerEx(null);
		if (activity.isFinishing()) {
			return;
		}
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		alveLinLayout.rollover();		
	}

	@Override
	public void click() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		alveLinLayout.countClick();
	}

}
