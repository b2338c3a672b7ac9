/*
 * Shows banners from a third-party SDK. handle builds WoobooAdView with the ration key, the
 * colours from extra and the test flag, makes this adapter its listener and adds it to the layout;
 * no explicit request call is made here. The listener callbacks decide the turn. Failure hands
 * over to rollover, while success resets the rollover count, posts the view for display on the
 * layout's handler and schedules the next rotation.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.alvelin.AlveLinLayout;
import com.alvelin.obj.Extra;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.wooboo.adlib_android.AdListener;
import com.wooboo.adlib_android.WoobooAdView;

/**
 * Adapter for WooBoo ads
 * 
 */
public class WoobooAdapter extends AlveLinAdapter implements AdListener {
	
	private WoobooAdView adView;
	private Activity activity;

	public WoobooAdapter(AlveLinLayout alveLinLayout, Ration ration) {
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
		
		Extra extra = alveLinLayout.extra;
		
		int colorBG = Color.rgb(extra.bgRed, extra.bgGreen, extra.bgBlue);
		int colorFG = Color.rgb(extra.fgRed, extra.fgGreen, extra.fgBlue);
		try{
			// The constructor rejects a bad key with IllegalArgumentException. No view then
			// exists, and rollover moves on to the next network.
			adView = new WoobooAdView(activity, this.ration.key, colorBG,colorFG,this.ration.testmodel,600,null);
		}catch(IllegalArgumentException e){
			alveLinLayout.rollover();
			return;
		}
		 adView.setAdListener(this);
		// Added without layout params, so the layout's default params apply.
		alveLinLayout.addView(adView);
	}

	@Override
	public void click() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		alveLinLayout.countClick();

	}

	@Override
	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "Wooboo Finished");
	}

	@Override
	public void onFailedToReceiveAd(Object view) {
		Log.d(AlveLinUtil.ALVELIN, "WooBoo failure");
		
		// Detaching the listener first stops later callbacks from this view from reaching this
		// adapter again.
		adView.setAdListener(null);
		
		// A finishing activity ends the turn with no rollover, so no new ad is requested for a
		// screen that is closing.
		if (activity.isFinishing()) {
			return;
		}
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if(alveLinLayout!=null){
			alveLinLayout.rollover();
		}
	}

	/**
	 * Part of the listener interface; the end of playback needs no action here.
	 */
	public void onPlayFinish() {
	}

	@Override
	public void onReceiveAd(Object view) {
		Log.d(AlveLinUtil.ALVELIN, "WooBoo success");
		
		adView.setAdListener(null);
		
		if (activity.isFinishing()) {
			return;
		}
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if(alveLinLayout!=null){
			alveLinLayout.alveLinManager.resetRollover();
			alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(alveLinLayout,
					adView,  23));
			alveLinLayout.rotateThreadedDelayed();
		}

	}

}
