/*
 * Wraps an ADView. handle() configures the view with the ration key, the layout's background
 * colour and this adapter as both status and full-screen close listener, asks for one ad and adds
 * the view to the layout. onReceiveAd posts the view for display and schedules rotation, and
 * onFail rolls over. The callbacks read the activity and adView fields that handle() sets, so
 * handle() must run first.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinLayout.ViewAdRunnable;
import com.alvelin.obj.Extra;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.fractalist.android.ads.ADView;
import com.fractalist.android.ads.AdStatusListener;
import com.fractalist.android.ads.FullScreenAdCloseListener;

public class FractalAdapter extends AlveLinAdapter 
implements AdStatusListener, FullScreenAdCloseListener {
	
	private ADView adView;
	private Activity activity;
	
	public FractalAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		super(alveLinLayout, ration);
	}

	@Override
	public void click() {
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		alveLinLayout.countClick();
	}

	@Override
	public void finish() {
		
		Log.d(AlveLinUtil.ALVELIN, "Fractal finish");
	}

	@Override
	public void handle() {
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		} else {
			activity = alveLinLayout.activityReference.get();
			if (activity == null) {
				return;
			}
		}
		
		// A StatusHandler is created for every call and given to the view as its state handler.
		StatusHandler myHandler = new StatusHandler(this);
		
		Extra extra = alveLinLayout.extra;
        int bg = Color.rgb(extra.bgRed, extra.bgGreen, extra.bgBlue);
        
        try {
			// The publish id is set statically before the view is built.
			ADView.setPublishId(ration.key);
			adView = new ADView(activity);
			adView.setStateHander(myHandler);
			adView.setFreshInterval(10000);
			adView.setShowCloseButton(true);
			adView.setFadeImage(true);
			adView.setBackgroundColor(bg);
			adView.setAdStatusListener(this);
			adView.setFullScreenAdCloseListener(this);
			// The request is issued inside the try, so any exception from setup or the request
			// rolls over.
			adView.getAdOnce();
		} catch (Exception e) {
			
			alveLinLayout.rollover();
			return;
		}
        
        // Added only after every setting has been applied and the request has started without an
        // exception.
        alveLinLayout.addView(adView);
	}

	@Override
	public void onClick() {
		Log.d(AlveLinUtil.ALVELIN, "Fractal onClick");
	}

	@Override
	public void onFail() {
		Log.d(AlveLinUtil.ALVELIN, "Fractal failure");
		// Rollover is skipped once the activity is finishing or the layout has been collected.
		if (!activity.isFinishing()) {
			AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
			if (alveLinLayout == null) {
				return;
			} else {
				alveLinLayout.rollover();
			}
		}
	}

	@Override
	public void onReceiveAd() {
		Log.d(AlveLinUtil.ALVELIN, "Fractal success");
		if (!activity.isFinishing()) {
			AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
			if (alveLinLayout == null) {
				return;
			} else {
				alveLinLayout.alveLinManager.resetRollover();
				// Posts the stored adView field, since this callback receives no view argument.
				alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(alveLinLayout, adView, 50));
				alveLinLayout.rotateThreadedDelayed();
			}
		}
	}

	@Override
	public void onRefreshAd() {
		Log.d(AlveLinUtil.ALVELIN, "Fractal onRefreshAd");
	}

	@Override
	public void fullScreenAdClose(boolean closed) {
		Log.d(AlveLinUtil.ALVELIN, "Fractal fullScreenAdClose");
	}
}
