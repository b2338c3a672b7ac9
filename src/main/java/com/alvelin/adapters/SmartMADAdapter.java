/*
 * Serves a Madhouse SmartMAD ad for one ration. The constructor reads the AppID and AdSpaceID
 * strings from the ration key's JSON. handle() clears an earlier AdView, passes gender and age
 * targeting to AdManager, creates a new AdView with this adapter as listener and adds it to the
 * layout at once. onAdEvent then decides, from the status and the layout's ad type, whether to
 * show the view, rotate or roll over.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinLayout.ViewAdRunnable;
import com.alvelin.AlveLinTargeting;
import com.alvelin.AlveLinTargeting.Gender;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.madhouse.android.ads.AdListener;
import com.madhouse.android.ads.AdManager;
import com.madhouse.android.ads.AdView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

public class SmartMADAdapter extends AlveLinAdapter implements AdListener {
    private String AppID = null;
    private String AdSpaceID = null;
    private Activity activity;
    private AdView adView;

    public SmartMADAdapter(AlveLinLayout alveLinLayout, Ration ration)
            throws JSONException {
        super(alveLinLayout, ration);
        // Both fields must be present in the key's JSON, or the constructor throws JSONException.
        JSONObject jsonObject = new JSONObject(this.ration.key);
        AppID = jsonObject.getString("AppID");
        AdSpaceID = jsonObject.getString("AdSpaceID");
    }

    @Override
    public void click() {
        this.alveLinLayoutReference.get().countClick();

    }

    @Override
    public void finish() {
        // Clears only the adapter's reference to the view; the layout's child list is not touched
        // here.
        adView = null;
        Log.d(AlveLinUtil.ALVELIN, "SmartMAD Finished");
    }

    @Override
    public void handle() {
        AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
        if (alveLinLayout == null) {
            return;
        }

        // The layout is cleared only when its first child is a SmartMAD AdView; any other content
        // is left in place.
        if (alveLinLayout.getChildAt(0) != null
                && alveLinLayout.getChildAt(0) instanceof AdView) {
            alveLinLayout.removeAllViews();
        }

        activity = alveLinLayout.activityReference.get();
        if (activity == null) {
            return;
        }
        Gender gender = AlveLinTargeting.getGender();
        // Gender is passed as the enum's string form; age is sent as a decimal string, and only
        // when a birth date is set.
        if (gender != null)
            AdManager.setUserGender(gender.toString());
        Calendar birthDate = AlveLinTargeting.getBirthDate();
        if (birthDate != null) {
              AdManager.setUserAge(String.valueOf(AlveLinTargeting.getAge()));
        }
        try {
            AdManager.setApplicationId(activity, AppID);
            adView = new AdView(activity, null, 0, AdSpaceID,
                    600, 0, 2,
                    ration.testmodel);
        } catch (IllegalArgumentException ie) {
            // An argument rejected while setting the application id or building the view rolls
            // over to the next ration.
            alveLinLayout.rollover();
            return;
        }
        adView.setListener(this);
        // The view goes into the layout before any ad arrives; onAdEvent later posts it for
        // display or hides it.
        alveLinLayout.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void onAdEvent(AdView adView, int status) {
        Log.d(AlveLinUtil.ALVELIN, "SmartMAD on Ad Status");
        // Removing the listener first makes each AdView report only one event.
        adView.setListener(null);
        AlveLinLayout alveLinLayout = alveLinLayoutReference
                .get();
        if (alveLinLayout == null) {
            return;
        }
        // If the host activity is finishing, the view is hidden and nothing is rotated or rolled
        // over.
        if (activity.isFinishing()) {
            adView.setVisibility(View.GONE);
            return;
        }
        // Status 1 is treated as success; any other value rolls over.
        if (status == 1) {
            Log.d(AlveLinUtil.ALVELIN, "Smart success");
            // Full-screen ads are shown without queueing a delayed rotation, while all other ad
            // types except video are shown and then rotated.
            if (alveLinLayout.getAdType() == AlveLinTargeting.FULLSCREEN_AD) {
                alveLinLayout.alveLinManager.resetRollover();
                alveLinLayout.handler.post(new ViewAdRunnable(alveLinLayout,
                        adView, 26));
            } else if (alveLinLayout.getAdType() == AlveLinTargeting.VIDEO_AD) {
                // ad type 7: nothing is shown or rotated here
            } else {
                alveLinLayout.alveLinManager.resetRollover();
                alveLinLayout.handler.post(new ViewAdRunnable(alveLinLayout,
                        adView, 26));
                alveLinLayout.rotateThreadedDelayed();
            }
        } else {
            Log.d(AlveLinUtil.ALVELIN, "Smart failure");
            alveLinLayout.rollover();
        }
    }

    public void onAdFullScreenStatus(boolean fullScreen) {
        Log.d(AlveLinUtil.ALVELIN, "SmartMAD on Ad FullScreenStatus");
    }

}
