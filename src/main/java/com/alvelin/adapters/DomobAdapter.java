/*
 * Wraps a DomobAdView. handle() sets the publisher id, creates the view, applies any targeting
 * data and colours, adds the view to the layout and requests an ad. The success callback posts the
 * view through ViewAdRunnable and schedules rotation; the failure callback rolls over. Both
 * callbacks detach the listener and read the activity field that handle() sets, so handle() must
 * run first.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import cn.domob.android.ads.DomobAdListener;
import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinLayout.ViewAdRunnable;
import com.alvelin.AlveLinTargeting;
import com.alvelin.AlveLinTargeting.Gender;
import com.alvelin.obj.Extra;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;

import java.util.GregorianCalendar;

public class DomobAdapter extends AlveLinAdapter implements DomobAdListener {
	
	private DomobAdView adView;
	private Activity activity;
	
	public DomobAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		super(alveLinLayout, ration);
	}

	@Override
	public void click() {
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		alveLinLayout.countClick();
	}

	@Override
	public void finish() {
		
		if (adView != null) {
			// Drops the reference so the finished view can be collected; finish() does not detach
			// it from the layout.
			adView = null;
		}
		Log.d(AlveLinUtil.ALVELIN, "Domob Finished");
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
		final int bg = Color.rgb(extra.bgRed, extra.bgGreen, extra.bgBlue);
		final int fg = Color.rgb(extra.fgRed, extra.fgGreen, extra.fgBlue);
		
		try {
			// The publisher id is set on the static manager before the view is created, so the new
			// view picks up this ration's key.
			DomobAdManager.setPublisherId(ration.key);
		
			adView = new DomobAdView(activity);
		} catch (IllegalArgumentException e) {
			
			// A rejected key or view setup moves on to the next ration instead of showing
			// anything.
			alveLinLayout.rollover();
			return;
		}
		adView.setAdListener(this);
		
		// Only a known gender is passed on; any other value leaves the manager's setting
		// untouched.
		AlveLinTargeting.Gender baseGender = AlveLinTargeting.getGender();
		if (baseGender == AlveLinTargeting.Gender.FEMALE) {
			DomobAdManager.setGender("female");
		} else if (baseGender == AlveLinTargeting.Gender.MALE) {
			DomobAdManager.setGender("male");
		}
		
		GregorianCalendar baseBirthday = AlveLinTargeting.getBirthDate();
		// Birthday and postal code are forwarded only when present: null and empty strings are
		// skipped.
		if (baseBirthday != null) {
			DomobAdManager.setBirthday(baseBirthday);
		}
		
		String basePostalCode = AlveLinTargeting.getPostalCode();
		if (!TextUtils.isEmpty(basePostalCode)) {
			
			DomobAdManager.setPostalCode(basePostalCode);
		}
		
		adView.setBackgroundColor(bg);
		adView.setPrimaryTextColor(fg);
		adView.setKeywords(ration.key2);
		// The view joins the layout before any ad arrives; on success it is posted again through
		// ViewAdRunnable.
		alveLinLayout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The request is made after the view is attached and every setting is applied.
		adView.requestFreshAd();
		adView.setRequestInterval(0);
	}
	
	public void onFailedToReceiveFreshAd(DomobAdView view) {
		Log.d(AlveLinUtil.ALVELIN, "Domob Failed");
		// Detaching the listener ensures that one request yields at most one rollover or display.
		view.setAdListener(null);
		if (!activity.isFinishing()) {
			AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
			if (alveLinLayout == null) {
				return;
			} else {
				alveLinLayout.rollover();
			}
		}
	}

	public void onLandingPageClose() {
		Log.d(AlveLinUtil.ALVELIN, "Domob LandingPageClose");
	}

	public void onLandingPageOpening() {
		Log.d(AlveLinUtil.ALVELIN, "Domob LandingPageOpening");
	}

	public void onReceivedFreshAd(DomobAdView view) {
		Log.d(AlveLinUtil.ALVELIN, "Domob Success");
		view.setAdListener(null);
		if (!activity.isFinishing()) {
			AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
			if (alveLinLayout == null) {
				return;
			} else {
				alveLinLayout.alveLinManager.resetRollover();
				// Success clears the rollover state, shows the view on the UI thread and queues
				// the next rotation.
				alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(alveLinLayout, view, 29));
				alveLinLayout.rotateThreadedDelayed();
			}
		}
	}
}
