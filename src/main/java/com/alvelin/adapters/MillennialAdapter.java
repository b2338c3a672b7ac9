/*
 * Requests Millennial Media ads in one of two shapes, picked by the layout's ad type. handle()
 * first builds a targeting table from the static AlveLinTargeting values. Phone banners then get a
 * view added straight into the layout and asked for an ad, while full-screen requests go through
 * showInterstitial, which shares one static view across instances. MMAdReturned shows the banner
 * or counts a full-screen impression, and MMAdFailed rolls the layout over; both rely on state
 * that handle() stored.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinLayout.ViewAdRunnable;
import com.alvelin.AlveLinTargeting;
import com.alvelin.AlveLinTargeting.Gender;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.millennialmedia.android.MMAdView;

import java.util.Hashtable;

public class MillennialAdapter extends AlveLinAdapter implements MMAdView.MMAdListener {

	/**
	 * Stored by handle() and read again in MMAdReturned.
	 */
	private Activity activity;
	/**
	 * Targeting entries for the latest request; showInterstitial compares it with interMap to
	 * decide on reuse.
	 */
	private Hashtable map;
	/**
	 * The banner built in handle(); MMAdReturned posts this field, not its callback argument.
	 */
	private MMAdView adView;
	/**
	 * This field is static, so one interstitial view serves every adapter instance of the same
	 * activity, key and map. Its listener is re-pointed to the current adapter on each request.
	 */
	private static MMAdView interAdView;
	/** The key and targeting map that interAdView was built with. */
	private static String interKey;
	private static Hashtable interMap;

	public MillennialAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		super(alveLinLayout, ration);
	}

	@Override
	public void handle() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		activity = alveLinLayout.activityReference.get();

		// A fresh table on each request, so a value left unset is absent rather than carried over
		// from an earlier call.
		map = new Hashtable();

		Gender gender = AlveLinTargeting.getGender();
		if (gender == Gender.MALE) {
			map.put("gender", "male");
		} else if (gender == Gender.FEMALE) {
			map.put("gender", "female");
		}

		int age = AlveLinTargeting.getAge();
		// -1 means no age is set, so the key is left out.
		if (age != -1) {
			map.put("age", String.valueOf(age));
		}

		String postalCode = AlveLinTargeting.getPostalCode();
		if (!TextUtils.isEmpty(postalCode)) {
			map.put("zip", postalCode);
		}

		String keywords = "";
		// A keyword set wins over the plain string; a set holding "sports" and "news" is joined
		// with commas, such as "sports,news" in its iteration order. An empty result adds no key.
		if (AlveLinTargeting.getKeywordSet() != null) {
			keywords = TextUtils.join(",", AlveLinTargeting.getKeywordSet());
		} else {
			keywords = AlveLinTargeting.getKeywords();
		}
		if (!TextUtils.isEmpty(keywords)) {
			map.put("keywords", keywords);
		}

		// ad type 1: banner layout
		if (alveLinLayout.getAdType() == AlveLinTargeting.PHONE_BANNER_AD) {
			// Banner requests also carry the vendor tag and a 320 by 53 size.
			map.put("vendor", "alveLin");
			map.put("height", "53");
			map.put("width", "320");
		}

		// ad type 6: full screen
		if (alveLinLayout.getAdType() == AlveLinTargeting.FULLSCREEN_AD) {
			// Full-screen requests skip the inline view and fetch through the shared static
			// interstitial.
			MMAdView.startConversionTrackerWithGoalId(activity,
					"12345");
			showInterstitial(activity, ration.key);
		} else if (alveLinLayout.getAdType() == AlveLinTargeting.PHONE_BANNER_AD) {
			adView = new MMAdView(activity, ration.key,
					"MMBannerAdBottom", -1);
			adView.setId(1897808289);

			// The banner spans the layout's width and takes only the height it needs.
			ViewGroup.LayoutParams adParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			alveLinLayout.addView(adView, adParams);
			// Targeting and listener are set before callForAd, so the request carries the map and
			// its answer reaches this adapter.
			adView.setMetaValues(map);
			adView.setListener(this);
			adView.callForAd();
		}
	}

	@Override
	public void click() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		alveLinLayout.countClick();
	}

	@Override
	public void MMAdRequestIsCaching(MMAdView adView) {
		Log.d(AlveLinUtil.ALVELIN, "Millennial Ad Request Is Caching");
	}

	@Override
	public void MMAdReturned(MMAdView adView) {
		Log.d(AlveLinUtil.ALVELIN, "Millennial success");
		// The parameter shadows the field; the callback's view and the shared interstitial both
		// lose their listeners, whichever one answered.
		if (adView != null)
			adView.setListener(null);
		if (interAdView != null)
			interAdView.setListener(null);

		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		// The activity is read again from the layout; a missing or finishing one ends the callback
		// with nothing shown.
		activity = alveLinLayout.activityReference.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		// Banners are shown and the rotation moves on; a full-screen success only counts an
		// impression and schedules no rotation here.
		if (alveLinLayout.getAdType() == AlveLinTargeting.PHONE_BANNER_AD) {
			alveLinLayout.alveLinManager.resetRollover();
			alveLinLayout.handler.post(new ViewAdRunnable(alveLinLayout, adView,
					6));
			alveLinLayout.rotateThreadedDelayed();
		} else
			if (alveLinLayout.getAdType() == AlveLinTargeting.FULLSCREEN_AD) {
			Log.d(AlveLinUtil.ALVELIN, "Full Screen Count Imp.");
			alveLinLayout.countImpAd();
		}
	}

	@Override
	public void MMAdFailed(MMAdView adView) {
		Log.d(AlveLinUtil.ALVELIN, "Millennial failure");
		adView.setListener(null);
		if (!activity.isFinishing()) {
			AlveLinLayout alveLinLayout = alveLinLayoutReference
					.get();
			if (alveLinLayout == null) {
				return;
			}
			alveLinLayout.rollover();
		}
	}

	@Override
	public void MMAdClickedToOverlay(MMAdView overlay) {
		Log.d(AlveLinUtil.ALVELIN, "Millennial Ad Clicked to overlay");
	}

	@Override
	public void MMAdClickedToNewBrowser(MMAdView adview) {
		Log.d(AlveLinUtil.ALVELIN, "Millennial Ad clicked, new browser launched");
	}

	@Override
	public void MMAdOverlayLaunched(MMAdView adview) {
		Log.d(AlveLinUtil.ALVELIN, "Millennial Ad Overlay Launched");
	}

	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "Millennial Finished");
	}

	public void showInterstitial(Activity context, String key) {
		// With no context nothing is requested.
		if (context != null) {
			// Once created, the view is reused while the activity, key and map stay the same;
			// otherwise a new view is built with the current ones.
			if (interAdView == null || interAdView.getContext() != context
					|| !TextUtils.equals(key, interKey) || !map.equals(interMap)) {
				interAdView = new MMAdView(context, key,
						"MMFullScreenAdTransition", true,
						map);
				interAdView.setId(1897808290);
				// The key and map reference are saved for the next check; Hashtable.equals
				// compares entries, so a later table rebuilt with the same targeting still reuses
				// this view.
				interKey = key;
				interMap = map;
			}
			// Set on every call, reused view included, so the answer reaches the adapter making
			// this request.
			interAdView.setListener(this);

			interAdView.callForAd();

		}
	}

}
