/*
 * Connects a third-party ad view to the layout's rotation. handle sets the SDK's client id from
 * the ration key, then creates a view with this adapter as listener and asks it to display an ad.
 * The view is not added to the layout here; AdReturned passes it to ViewAdRunnable, which is
 * posted on the layout's handler, and then schedules the next rotation. AdFailed and any exception
 * while building the view end in rollover.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.util.Log;

import com.alvelin.AlveLinLayout;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.zestadz.android.AdManager;
import com.zestadz.android.ZestADZAdView;

/**
 * Adapter for ZestADZ.
 */
public class ZestAdzAdapter extends AlveLinAdapter implements ZestADZAdView.ZestADZListener {

	private Activity activity;
	
	public ZestAdzAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		super(alveLinLayout, ration);
	}

	@Override
	public void handle() {
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		
		if (alveLinLayout == null) {
			return;
		}
		
		try{
		// Called statically on AdManager before any view is created; a rejected id ends the turn
		// in rollover.
		AdManager.setadclientId(this.ration.key);
		}catch(IllegalArgumentException e){
			alveLinLayout.rollover();
			return;
		}
		try{
		activity = alveLinLayout.activityReference.get();
		
		// A collected activity makes handle return quietly, without calling rollover.
		if (activity == null) {
			return;
		}
		
		ZestADZAdView zestADZAdView = new ZestADZAdView(activity);
		
		//AdListener
		zestADZAdView.setListener(this);

		zestADZAdView.displayAd();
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
		Log.d(AlveLinUtil.ALVELIN, "ZestAdz Finished");
	}

	@Override
	public void AdFailed(ZestADZAdView view) {
		Log.d(AlveLinUtil.ALVELIN, "ZestADZ failure");
		
		view.setListener(null);
		
		// activity comes from handle(), so these callbacks rely on handle() having set it.
		if (activity.isFinishing()) {
			return;
		}
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if(alveLinLayout!=null){
			alveLinLayout.rollover();
		}
		
	}

	@Override
	public void AdReturned(ZestADZAdView view) {
		Log.d(AlveLinUtil.ALVELIN, "ZestADZ success");
		
		view.setListener(null);
		
		if (activity.isFinishing()) {
			return;
		}
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if(alveLinLayout!=null){
			alveLinLayout.alveLinManager.resetRollover();
			alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(alveLinLayout,
					view,  20));
			alveLinLayout.rotateThreadedDelayed();
		}

	}

}
