/*
 * Shows an LmMob banner in the layout and skips full-screen and video requests. handle()
 * initialises the engine with the ration key, adds the view and registers this adapter. After
 * that, adRecieveSuccess resets rollover, posts the view for display and schedules rotation, and
 * adRecieveFailure rolls over. The activity is stored in handle() and read by both callbacks.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinTargeting;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.lmmob.ad.sdk.LmMobAdRequestListener;
import com.lmmob.ad.sdk.LmMobAdView;
import com.lmmob.ad.sdk.LmMobEngine;

public class LmMobAdapter extends AlveLinAdapter implements LmMobAdRequestListener {
	private Activity activity;
	private AlveLinLayout alveLinLayout;
	private LmMobAdView adView;

	public LmMobAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		super(alveLinLayout, ration);
	}

	@Override
	public void handle() {
		this.alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		activity = alveLinLayout.activityReference.get();
		if (activity == null) {
			return;
		}
		try {
			// 全屏类广告不支持
			if ((alveLinLayout.getAdType() == AlveLinTargeting.FULLSCREEN_AD)
					|| (alveLinLayout.getAdType() == AlveLinTargeting.VIDEO_AD)) {
				// This return happens without a rollover, so for these types the layout gets
				// neither an ad nor a failure from this adapter.
				return;
			}
			LmMobEngine.init(ration.key);
			adView = new LmMobAdView(activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					80, LinearLayout.LayoutParams.WRAP_CONTENT);
			alveLinLayout.addView(adView, layoutParams);
			// 获取广告成功回调
			adView.setAdRequestListener(this);
		} catch (Exception e) {
			alveLinLayout.rollover();
		}

	}

	@Override
	public void finish() {
		if (adView != null) {
			// Only drops this adapter's reference to the view; the view stays in the layout.
			adView = null;
		}
		Log.d(AlveLinUtil.ALVELIN, "LmMob finish");
	}

	@Override
	public void adRecieveFailure() {
		Log.d(AlveLinUtil.ALVELIN, "LmMob failure");
		adView.setAdRequestListener(null);
		if (activity.isFinishing()) {
			return;
		}
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		alveLinLayout.rollover();
	}

	@Override
	public void adRecieveSuccess() {
		Log.v(AlveLinUtil.ALVELIN, "LmMob onReceiveAd");
		adView.setAdRequestListener(null);
		if (activity.isFinishing()) {
			return;
		}
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		alveLinLayout.alveLinManager.resetRollover();
		alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(alveLinLayout, adView, 46));
		alveLinLayout.rotateThreadedDelayed();
	}

	@Override
	public void click() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		alveLinLayout.countClick();
	}

}
