/*
 * Serves banners from a third-party SDK. handle skips the fullscreen and video ad types,
 * initialises the SDK with the ration key, and adds a full-width view 50 dip tall with this
 * adapter as its receive listener. The receive callbacks settle the turn. Failure calls rollover,
 * while success resets the rollover count, posts the view for display and schedules the next
 * rotation. Any exception inside handle ends in rollover.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinTargeting;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.adzhidian.sundry.AdListener;
import com.adzhidian.util.AdZhidianUtil;
import com.adzhidian.view.AdView;
import com.adzhidian.view.ZhidianManager;

/**
 * Adapter for ZhiDian.
 * 智点
 */
public class ZhidianAdapter extends AlveLinAdapter implements AdListener {
	private AdView adView;
	private Activity activity;
	
	public ZhidianAdapter(AlveLinLayout alveLinLayout, Ration ration) {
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
		
		try{
			// ad types 6 and 7 are not served by this network
			if(alveLinLayout.getAdType() == AlveLinTargeting.FULLSCREEN_AD || alveLinLayout.getAdType() == AlveLinTargeting.VIDEO_AD){
				// Returning here calls neither rollover nor rotation, so for these types this
				// adapter produces no outcome of its own.
				return;
			}
			ZhidianManager.init(this.ration.key);//初始化SDK
			adView = new AdView(activity);
			// dip2px turns 50 dip into pixels for this device's screen density.
			alveLinLayout.addView(adView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					AdZhidianUtil.dip2px(activity.getApplicationContext(), 50.0F)));
			
			// The listener is registered only after the view is in the layout.
			adView.setReceiveAdListener(this);

		}catch(Exception e){
			alveLinLayout.rollover();
		}
	}

	@Override
	public void click() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		alveLinLayout.countClick();
	}

	@Override
	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "zhidian funished");
	}

	@Override
	public void onFailedToReceiveAd() {
		Log.d(AlveLinUtil.ALVELIN, "zhidian failure");
		
		// Clearing the listener first means no further receive callbacks from this view reach the
		// adapter.
		adView.setReceiveAdListener(null);
		
		// A finishing activity ends the turn here without rollover.
		if (activity.isFinishing()) {
			return;
		}
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if(alveLinLayout!=null){
			alveLinLayout.rollover();
		}
	}

	@Override
	public void onReceiveAd() {
		Log.d(AlveLinUtil.ALVELIN, "zhidian success");
		
		adView.setReceiveAdListener(null);
		
		if (activity.isFinishing()) {
			return;
		}
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if(alveLinLayout!=null){
			alveLinLayout.alveLinManager.resetRollover();
			alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(alveLinLayout,
					adView,  47));
			alveLinLayout.rotateThreadedDelayed();
		}

	}

}
