/*
 * Wraps a CaseeAdView. handle() builds the view from the ration key and the layout's colours and
 * registers this adapter as its listener. On a received ad the callbacks post the view for display
 * and schedule the next rotation; on a failure they roll over to the next ration. handle() sets
 * the activity field that the callbacks read, so it must run before them.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import cn.casee.adsdk.CaseeAdView;

import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinLayout.ViewAdRunnable;
import com.alvelin.obj.Extra;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;

public class CaseeAdapter extends AlveLinAdapter implements CaseeAdView.AdListener {
	
	private CaseeAdView adView;
	private Activity activity;
	
	public CaseeAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		super(alveLinLayout, ration);
	}

	@Override
	public void click() {
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		alveLinLayout.countClick();
	}

	@Override
	public void finish() {
		
		Log.d(AlveLinUtil.ALVELIN, "Casee Finished");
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
		
		Extra extra = alveLinLayout.extra;
		int bg = Color.rgb(extra.bgRed, extra.bgGreen, extra.bgBlue);
		int fg = Color.rgb(extra.fgRed, extra.fgGreen, extra.fgBlue);
		
		try {
			// In test mode the key on the shared Ration object is overwritten, so later uses of
			// that ration see the replacement.
			if(ration.testmodel) {
				ration.key = "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA";
			}
			adView = new CaseeAdView(activity,null,0,ration.key, ration.testmodel,800000,bg,fg, false);
			adView.setListener(this);
			
		} catch (IllegalArgumentException e) {
			
			// An invalid argument from the view constructor is treated as a failed network.
			alveLinLayout.rollover();
			return;
		}
		
	}

	@Override
	public void onFailedToReceiveAd(CaseeAdView view) {
		Log.d(AlveLinUtil.ALVELIN, "Casee Failed To Receive Ad");
		// The listener is removed first, so no further callbacks for this view reach the adapter.
		view.setListener(null);
		if (!activity.isFinishing()) {

			view.setListener(null);
			AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
			if (alveLinLayout == null) {
				return;
			} else {
				// Rollover happens only while the activity is still alive and the layout has not
				// been collected.
				alveLinLayout.rollover();
			}
		}
	}

	@Override
	public void onFailedToReceiveRefreshAd(CaseeAdView view) {
		Log.d(AlveLinUtil.ALVELIN, "Casee Failed To Receive Refresh Ad");
	}

	@Override
	public void onReceiveAd(CaseeAdView view) {
		Log.d(AlveLinUtil.ALVELIN, "Casee success");
		view.setListener(null);
		if (!activity.isFinishing()) {

			AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
			if (alveLinLayout == null) {
				return;
			} else {
				alveLinLayout.alveLinManager.resetRollover();
				// The view is attached on the UI thread through the handler, and rotation is
				// scheduled after it.
				alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(alveLinLayout, view, 25));
				alveLinLayout.rotateThreadedDelayed();
			}
		}
	}

	@Override
	public void onReceiveRefreshAd(CaseeAdView view) {
		Log.d(AlveLinUtil.ALVELIN, "Casee Receive Refresh Ad");
	}
}
