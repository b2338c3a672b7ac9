/*
 * Requests a banner ad from the Google Mobile Ads SDK for the layout's current ration and reports
 * the outcome back to the layout. handle() builds an AdView with the ration key and a request that
 * carries test mode and the global targeting gender, birth date and keywords, then waits for the
 * SDK callbacks. A received ad resets the layout's rollover state, is posted for display and
 * schedules the next rotation. A failure calls rollover() so the layout can try another ration.
 * The activity field is set in handle() and read by the callbacks, so handle() must run first.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.util.Log;

import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinTargeting;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GoogleAdMobAdsAdapter extends AlveLinAdapter implements AdListener {
	private Activity activity;
	private AdView adView;

	public GoogleAdMobAdsAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		super(alveLinLayout, ration);
	}

	@Override
	public void handle() {
		// Either reference can come back null once the layout or activity is gone. The request is
		// then dropped silently, without a rollover.
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		activity = alveLinLayout.activityReference.get();
		if (activity == null) {
			return;
		}
		
		try {
			// Any exception from building the view is logged and turned into a rollover instead of
			// escaping handle().
			adView = new AdView(activity, AdSize.BANNER, ration.key);
		}catch (Exception e) {
			Log.e(AlveLinUtil.ALVELIN, e.toString());
			alveLinLayout.rollover();
			return;
		}

		// 设置联盟广告监听
		adView.setAdListener(this);
		// The listener is set before loadAd so that the result callbacks reach this adapter.
		adView.loadAd(requestForAlveLinLayout(alveLinLayout));
	}

	@Override
	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "AdMob Finished");
	}

	public void onDismissScreen(Ad ad) {
		
	}

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode reason) {
		Log.d(AlveLinUtil.ALVELIN, "GoogleAdMob failure " + ", code is" + reason);
		// The listener is cleared before the early returns, so it is detached even when the
		// activity is finishing or the layout is gone.
		AdView adView1 = (AdView) ad;
		adView1.setAdListener(null);
		if (activity.isFinishing()) {
			return;
		}
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		alveLinLayout.rollover();
	}

	public void onLeaveApplication(Ad ad) {
		
	}

	public void onPresentScreen(Ad ad) {
		
	}

	public void onReceiveAd(Ad ad) {
		Log.d(AlveLinUtil.ALVELIN, "GoogleAdMob success");
		AdView adView1 = (AdView) ad;
		adView1.setAdListener(null);
	
		if (activity.isFinishing()) {
			return;
		}
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		
		if (!(ad instanceof AdView)) {
			log("invalid AdView");
			return;
		}
		
		alveLinLayout.removeView(adView1);
		alveLinLayout.alveLinManager.resetRollover();
		alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(alveLinLayout, adView1, 1));
		alveLinLayout.rotateThreadedDelayed();
	}

	@Override
	public void click() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		alveLinLayout.countClick();
	}
	
	protected AdRequest requestForAlveLinLayout(AlveLinLayout alveLinLayout) {
		// 创建请求
		AdRequest request = new AdRequest();

		// 测试模式
		request.setTesting(ration.testmodel);

		request.setGender(genderForAlveLinTargeting());
		request.setBirthday(birthdayForAlveLinTargeting());
		request.setKeywords(AlveLinTargeting.getKeywordSet());

		return request;
	}
	
	protected AdRequest.Gender genderForAlveLinTargeting() {
		// Only MALE and FEMALE are mapped; any other targeting value leaves the gender null.
		AdRequest.Gender result = null;

		AlveLinTargeting.Gender gender = AlveLinTargeting.getGender();
		switch (gender) {
			case MALE:
				result = AdRequest.Gender.MALE;
				break;
			case FEMALE:
				result = AdRequest.Gender.FEMALE;
				break;
			default:
				break;
		}//switch

		return result;
	}
	
	protected String birthdayForAlveLinTargeting() {
		String result = null;

		Calendar date = AlveLinTargeting.getBirthDate();
		if (date != null) {
			// Formats the date as an eight-digit string of year, month and day with no separators.
			// With no birth date set, the result stays null.
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
			result = f.format(date.getTime());
		}

		return result;
	}
	
	protected void log(String message) {
		Log.d(AlveLinUtil.ALVELIN, "GoogleAdapter" + ' ' + message);
	}
}
