/*
 * Serves ads from an SDK that needs an app ID and a secret, both read from the ration key. The key
 * must be a JSON object with AppID and AppSecret strings, or the constructor throws JSONException.
 * handle initialises the SDK with those values, a refresh cycle clamped from extra.cycleTime and
 * the test flag. It then adds an AdView coloured from extra and listens on it. onAdViewSwitchedAd
 * counts as success and posts the view for display, while onConnectFailed hands the turn to
 * rollover.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;

import com.alvelin.AlveLinLayout;
import com.alvelin.obj.Extra;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;
import net.youmi.android.AdViewListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for Youmi ads
 * 
 */
public class YoumiAdapter extends AlveLinAdapter implements AdViewListener{
	
	private AdView adView;
	private Activity activity;
	private String AppID = null;
	private String AppSecret = null;

	public YoumiAdapter(AlveLinLayout alveLinLayout, Ration ration) throws JSONException {
		super(alveLinLayout, ration);
		
		// For example, {"AppID":"a","AppSecret":"b"} is accepted. A missing name makes getString
		// throw, so no adapter is created.
		JSONObject keyObj = new JSONObject(this.ration.key);
		
		AppID = keyObj.getString("AppID");
		AppSecret = keyObj.getString("AppSecret");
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
		int cycle = extra.cycleTime;
		// Clamps the cycle to 30..200: 10 becomes 30, 500 becomes 200, and 90 stays 90.
		if(cycle<30){
			cycle = 30;
		}else if(cycle>200){
			cycle = 200;
		}
		
		try{
			// If init rejects the arguments with IllegalArgumentException, the turn ends in
			// rollover before any view is made.
			AdManager.init(activity, AppID, AppSecret, cycle,this.ration.testmodel);
		}catch(IllegalArgumentException e){
			alveLinLayout.rollover();
			return;
		}
		
		int colorBG = Color.rgb(extra.bgRed, extra.bgGreen, extra.bgBlue);
		int colorFG = Color.rgb(extra.fgRed, extra.fgGreen, extra.fgBlue);
		
		adView = new AdView(activity,colorBG, colorFG,255);
		adView.setAdViewListener(this);
		alveLinLayout.addView(adView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
	}

	@Override
	public void click() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		alveLinLayout.countClick();
	}

	@Override
	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "Youmi Finished");
	}

	@Override
	public void onAdViewSwitchedAd(AdView view) {
		Log.d(AlveLinUtil.ALVELIN, "youMi success");
		
		// The listener is cleared before any other check, so this view reports at most once to
		// this adapter.
		view.setAdViewListener(null);
		
		// Returns with neither rollover nor rotation while the activity is closing.
		if (activity.isFinishing()) {
			return;
		}
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		
		if(alveLinLayout!=null){
			alveLinLayout.alveLinManager.resetRollover();
			alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(alveLinLayout,
					view,  24));
			alveLinLayout.rotateThreadedDelayed();
		}
		
	}

	@Override
	public void onConnectFailed(AdView view) {
		Log.d(AlveLinUtil.ALVELIN, "youMi failure");
		
		view.setAdViewListener(null);
		
		if (activity.isFinishing()) {
			return;
		}
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if(alveLinLayout!=null){
			alveLinLayout.rollover();
		}
	}

}
