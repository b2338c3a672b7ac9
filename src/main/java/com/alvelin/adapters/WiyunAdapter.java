/*
 * Connects a third-party banner view to the layout's rotation. handle creates the SDK's AdView
 * with the ration key and the colours from the layout's extra, adds it, and requests an ad with
 * this adapter as listener. On failure the load callbacks call rollover. On success they reset the
 * rollover count, post the view for display on the layout's handler and schedule the next
 * rotation. Both callbacks detach the listener first and stop early while the activity is
 * finishing.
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
import com.wiyun.ad.AdView;

/**
 * Adapter for Wiyun.
 */
public class WiyunAdapter extends AlveLinAdapter implements AdView.AdListener {
	private AdView adView;
	private Activity activity;
	
	public WiyunAdapter(AlveLinLayout alveLinLayout, Ration ration) {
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
		
		adView = new AdView(activity);
		try{
			// setResId rejects a bad key with IllegalArgumentException. The turn then passes on
			// through rollover before any listener is set or any view is added.
			adView.setResId(ration.key);
		}catch(IllegalArgumentException e){
			alveLinLayout.rollover();
			return;
		}
		adView.setListener(this);
		adView.setTestMode(ration.testmodel);
		adView.setTestAdType(2);
		
		Extra extra = alveLinLayout.extra;
		
		// Color.rgb packs the 0–255 channels into one int with full alpha; for example, (255, 0,
		// 0) gives 0xFFFF0000.
		int colorBG = Color.rgb(extra.bgRed, extra.bgGreen, extra.bgBlue);
		int colorFG = Color.rgb(extra.fgRed, extra.fgGreen, extra.fgBlue);
		
		adView.setBackgroundColor(colorBG);
		adView.setTextColor(colorFG);
		
		alveLinLayout.addView(adView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		adView.requestAd();
	}

	@Override
	public void click() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		alveLinLayout.countClick();
	}

	@Override
	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "Wiyun Finished");
	}

	/**
	 * Left empty; clicks are counted through click() instead.
	 */
	@Override
	public void onAdClicked() {
	}

	@Override
	public void onAdLoadFailed() {
		Log.d(AlveLinUtil.ALVELIN, "WiYun failure");
		
		adView.setListener(null);
		
		// activity was captured in handle(), so these callbacks rely on handle() having got that
		// far.
		if (activity.isFinishing()) {
			return;
		}
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if(alveLinLayout!=null){
			alveLinLayout.rollover();
		}
	}

	@Override
	public void onAdLoaded() {
		Log.d(AlveLinUtil.ALVELIN, "Wiyun success");
		
		adView.setListener(null);
		
		if (activity.isFinishing()) {
			return;
		}
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if(alveLinLayout!=null){
			alveLinLayout.alveLinManager.resetRollover();
			alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(alveLinLayout,
					adView,  22));
			alveLinLayout.rotateThreadedDelayed();
		}
	}

	public void onAppDownloadFailed() {
		
	}

	public void onAppDownloaded() {
		
		
	}

	public void onExitButtonClicked() {
		Log.d(AlveLinUtil.ALVELIN, "WiYun onExitButtonClicked");
		
	}

	public void onMiniSiteClosed() {
		
		
	}

}
