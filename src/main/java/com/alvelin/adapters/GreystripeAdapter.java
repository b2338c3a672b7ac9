/*
 * Runs a Greystripe banner or full-screen ad for the layout's ration. handle() initialises the SDK
 * with the ration key and then takes one of two paths. For a banner it starts a load, and the
 * callbacks decide between display and rollover. For a full-screen ad it shows the ad at once and
 * counts it. The activity set in handle() is read by the callbacks, so handle() must run first.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.util.Log;

import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinTargeting;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.greystripe.android.sdk.BannerListener;
import com.greystripe.android.sdk.BannerView;
import com.greystripe.android.sdk.GSSDK;

public class GreystripeAdapter extends AlveLinAdapter implements BannerListener {
	private Activity activity;
	private BannerView adView;
	private GSSDK sdk;

	public GreystripeAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		super(alveLinLayout, ration);
	}

	@Override
	public void handle() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		// The layout is cleared before the activity check, so it is emptied even if the request is
		// then dropped.
		alveLinLayout.removeAllViews();
		activity = alveLinLayout.activityReference.get();
		if (activity == null) {
			return;
		}

		try {
			sdk = GSSDK.initialize(activity, ration.key);
		}catch (IllegalArgumentException e) {
			alveLinLayout.rollover();
			return;
		}
		
		// 设置联盟广告监听
		if(alveLinLayout.getAdType() == AlveLinTargeting.PHONE_BANNER_AD){
			adView = new BannerView(activity);
			adView.addListener(this);
			// The banner is not added to the layout here. onReceivedAd posts it for display.
			adView.refresh();
		}else if(alveLinLayout.getAdType() == AlveLinTargeting.FULLSCREEN_AD){
			// The full-screen result is known at once, so success only counts an impression,
			// without resetting rollover or scheduling rotation. Any other ad type does nothing.
			if(sdk.displayAd(activity)){
				Log.d(AlveLinUtil.ALVELIN, "Greystripe Full Screen Success");
				alveLinLayout.countImpAd();
			}else{
				Log.d(AlveLinUtil.ALVELIN, "Greystripe Full Screen failure");
				alveLinLayout.rollover();
			}
		}
	}

	@Override
	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "Greystripe Finished");
	}

	@Override
	public void onFailedToReceiveAd(BannerView banner) {
		Log.d(AlveLinUtil.ALVELIN, "Greystripe failure");
		banner.addListener(null);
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
	public void onReceivedAd(BannerView banner) {
		Log.d(AlveLinUtil.ALVELIN, "Greystripe success");
		banner.addListener(null);
		
		if (activity.isFinishing()) {
			return;
		}
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		alveLinLayout.alveLinManager.resetRollover();
		alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(alveLinLayout, banner, 7));
		alveLinLayout.rotateThreadedDelayed();
	}

	@Override
	public void click() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		//加入点击事件的回调接口
		alveLinLayout.countClick();
	}

}
