/*
 * Serves Vpon banners through the Vpon SDK. handle() creates an AdView licensed with the ration
 * key for the CN platform and adds it to the layout. The SDK then calls back once: success hands
 * the view to the layout for display and queues the next rotation, and failure rolls over. The
 * activity is saved in handle() for the callbacks to check.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.alvelin.AlveLinLayout;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.vpon.adon.android.AdListener;
import com.vpon.adon.android.AdOnPlatform;
import com.vpon.adon.android.AdView;

public class VponCNAdapter extends AlveLinAdapter implements AdListener {
	
	/**
	 * Set in handle(); the callbacks read it, so they assume handle() has run.
	 */
	private Activity activity;

	public VponCNAdapter(AlveLinLayout alveLinLayout, Ration ration) {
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
		Log.d(AlveLinUtil.ALVELIN, "Vpon Finished");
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

		
		try {
		AdView adView = new AdView(activity);
		// A rejected key surfaces as IllegalArgumentException, which the catch turns into a
		// rollover.
		adView.setLicenseKey(ration.key, AdOnPlatform.CN, false, false);
        adView.setAdListener(this);

			
			// Create the layout parameters for our AdView
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// Add the AdView to the layout
			alveLinLayout.addView(adView, params);
			
		} catch (IllegalArgumentException e) {
			alveLinLayout.rollover();
		}
	}

	@Override
	public void onRecevieAd(AdView adView) {

		// Clearing the listener first means only the first result is acted on.
		adView.setAdListener(null);
		// Nothing is shown once the activity is finishing.
		if (!activity.isFinishing()) {
			Log.d(AlveLinUtil.ALVELIN, "Vpon success");
			AlveLinLayout alveLinLayout = alveLinLayoutReference
					.get();
			if (alveLinLayout != null) {
				alveLinLayout.alveLinManager.resetRollover();
				alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(
						alveLinLayout, adView, 30));
				alveLinLayout.rotateThreadedDelayed();
			}
		}
	}

	@Override
	public void onFailedToRecevieAd(AdView adView) {
		// Cleared so that later SDK callbacks no longer reach this adapter.
		adView.setAdListener(null);
		if (!activity.isFinishing()) {
			Log.d(AlveLinUtil.ALVELIN, "Vpon failure");
			AlveLinLayout alveLinLayout = alveLinLayoutReference
					.get();
			if (alveLinLayout != null) {
				alveLinLayout.rollover();
			}
		}
	}
}
