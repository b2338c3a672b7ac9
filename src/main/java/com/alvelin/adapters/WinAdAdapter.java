/*
 * Serves WinAd banners through the WinAd SDK. handle() builds an AdView coloured from the layout's
 * extra settings and sets the publish ID from the ration key. It registers this adapter as
 * listener and requests an ad before adding the view to the layout. The SDK's single result
 * callback either hands the view to the layout and schedules rotation, or rolls over.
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
import com.winad.android.ads.ADListener;
import com.winad.android.ads.AdView;

public class WinAdAdapter extends AlveLinAdapter implements ADListener {
	/**
	 * Set in handle() and read by both callbacks to skip work once the activity is finishing.
	 */
	private Activity activity;
	private AdView adView;

	public WinAdAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		super(alveLinLayout, ration);
	}
	
	@Override
	public void click(){
		AlveLinLayout alveLinLayout = alveLinLayoutReference
				.get();
		alveLinLayout.countClick();
	}
	
	@Override
	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "WinAd finished");
	}

	@Override
	public void handle() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference
				.get();
		if (alveLinLayout == null) {
			return;
		}

		activity = alveLinLayout.activityReference.get();
		if (activity == null) {
			return;
		}
		

		  Extra extra = alveLinLayout.extra;  
		  int adBgColor, adLinkColor, adTextColor;  
		  adBgColor = Color.rgb(extra.bgRed, extra.bgGreen, extra.bgBlue);  
		  // Link and text share the foreground colour, so both are built from the same three
		  // components.
		  adLinkColor = Color.rgb(extra.fgRed, extra.fgGreen, extra.fgBlue);  
		  adTextColor = Color.rgb(extra.fgRed, extra.fgGreen, extra.fgBlue);  
		  try {  
			  // Any failure while building or configuring the view rolls over and returns before a
			  // listener is attached or a request is made.
			  adView = new AdView(activity, null, 255, adBgColor, adTextColor, 600, adLinkColor, true);  
			  adView.setBackgroundColor(adBgColor);  
			  adView.setPublishId(ration.key);  
		  } catch (Exception e) {  
			alveLinLayout.rollover();
		    return;  
		  }
		  // Set before the request so that the result is delivered to this adapter.
		  adView.setListener(this);
				
		   adView.requestFreshAd();  
		   // Applied after requestFreshAd(), so this mode is set only once the request has been
		   // issued.
		   adView.setTestMode(ration.testmodel);

		// Create the layout parameters for our AdView
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Add the AdView to the layout
		alveLinLayout.addView(adView, params);
	}

	@Override
	public void onReceiveAd(AdView view) {
		Log.d(AlveLinUtil.ALVELIN, "WinAd success");

		// Detached so that later results are ignored once the first one is handled.
		view.setListener(null);
		if (!activity.isFinishing()) {
			AlveLinLayout alveLinLayout = alveLinLayoutReference
					.get();
			if (alveLinLayout != null) {
				alveLinLayout.alveLinManager.resetRollover();
				// The callback's view, not the field, is handed to the layout for display.
				alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(
						alveLinLayout, view, 37));
				alveLinLayout.rotateThreadedDelayed();
			}
		}
	}

	@Override
	public void onFailedToReceiveAd(AdView view) {
		Log.d(AlveLinUtil.ALVELIN, "WinAd failed");
		// Cleared before rollover so that the next adapter's cycle gets no further callbacks from
		// this view.
		view.setListener(null);
		if (!activity.isFinishing()) {
			AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
			if (alveLinLayout != null) {
				alveLinLayout.rollover();
			}
		}
	}

}
