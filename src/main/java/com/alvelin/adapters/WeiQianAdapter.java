/*
 * Serves WeiQian banners through the WeiQian SDK. The constructor reads AppID and PublisherID from
 * the ration key, which is JSON. handle() builds and initialises the ADView, registers this
 * adapter for the result and adds the view to the layout. The callbacks then either pass the view
 * to the layout for display and schedule the next rotation, or roll over.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinTargeting;
import com.alvelin.obj.Extra;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.wqmobile.sdk.widget.ADView;
import com.wqmobile.sdk.widget.WQCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiQianAdapter extends AlveLinAdapter implements WQCallback {
	private Activity activity;
	private String AppID = null;
	private String PublisherID = null;
	private ADView adView;

	/**
	 * Throws JSONException if the key is not JSON or lacks either field, so the adapter is never
	 * built.
	 */
	public WeiQianAdapter(AlveLinLayout alveLinLayout, Ration ration)
			throws JSONException {
		super(alveLinLayout, ration);
		JSONObject json = new JSONObject(this.ration.key);
		AppID = json.getString("AppID");
		PublisherID = json.getString("PublisherID");
	}

	@Override
	public void click() {
		Log.d(AlveLinUtil.ALVELIN, "WeiQian click");
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		// Assumes the layout is still reachable; unlike the other callbacks, there is no null
		// check here.
		alveLinLayout.countClick();
	}

	@Override
	public void didFailReceiveAd() {
		Log.d(AlveLinUtil.ALVELIN, "WeiQian failure");

		// The view is detached from the callback so that only this first result is handled.
		adView.setAdReceiveCallBack(null);
		if (!activity.isFinishing()) {
			AlveLinLayout alveLinLayout = alveLinLayoutReference
					.get();
			if (alveLinLayout != null) {
				alveLinLayout.rollover();
			}
		}
	}

	@Override
	public void didReceiveAd() {
		Log.d(AlveLinUtil.ALVELIN, "WeiQian success");

		adView.setAdReceiveCallBack(null);

		if (!activity.isFinishing()) {
			AlveLinLayout alveLinLayout = alveLinLayoutReference
					.get();
			if (alveLinLayout != null) {
				alveLinLayout.alveLinManager.resetRollover();
				// 56 is passed unchanged to the layout's display runnable.
				alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(
						alveLinLayout, adView, 56));
				alveLinLayout.rotateThreadedDelayed();
			}
		}
	}

	@Override
	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "WeiQian finish");
	}

	/**
	 * Only banner ads create a view; any other ad type fails below and rolls over.
	 */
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
		try {
			if (alveLinLayout.getAdType() == AlveLinTargeting.PHONE_BANNER_AD) {
				adView = new ADView(activity);
				// The refresh cycle comes from the layout's extra settings, and test mode comes
				// from the ration.
				adView.Init(AppID, PublisherID, extra.cycleTime, ration.testmodel);
			}
			// Registered before the view is added, so a result arriving early still reaches this
			// adapter.
			adView.setAdReceiveCallBack(this);
			alveLinLayout.addView(adView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		} catch (Exception e) {
			alveLinLayout.rollover();
		}
	}
}
