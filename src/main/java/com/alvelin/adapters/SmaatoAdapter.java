/*
 * Serves a Smaato SOMA banner for one ration and reports the outcome to the AlveLinLayout. The
 * constructor reads PublisherId and AdSpaceId from the ration key's JSON. handle() builds a
 * SOMABanner with a random text or image media type, the layout's colours and the targeting gender
 * and age, then registers itself as listener and starts an async load. onReceiveAd posts the
 * banner into the layout and schedules the next rotation at most once per load, guarded by flag;
 * onFailedToReceiveAd rolls over to the next network.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinLayout.ViewAdRunnable;
import com.alvelin.AlveLinTargeting;
import com.alvelin.AlveLinTargeting.Gender;
import com.alvelin.obj.Extra;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.smaato.SOMA.AdDownloader;
import com.smaato.SOMA.AdDownloader.MediaType;
import com.smaato.SOMA.AdListener;
import com.smaato.SOMA.ErrorCode;
import com.smaato.SOMA.SOMABanner;
import com.smaato.SOMA.SOMABanner.AnimationType;
import com.smaato.SOMA.SOMAReceivedBanner;

import org.json.JSONException;
import org.json.JSONObject;

public class SmaatoAdapter extends AlveLinAdapter implements AdListener {
    private SOMABanner adView;
    /**
     * Set just before each load and cleared by the first onReceiveAd, so a load shows its banner
     * at most once.
     */
    private boolean flag;
    private int PublisherId = 0;
    private int AdSpaceId = 0;
    /**
     * Stored by handle() and read by both listener callbacks, which skip their work once the
     * activity is finishing.
     */
    private Activity activity;

    public SmaatoAdapter(AlveLinLayout alveLinLayout, Ration ration)
            throws JSONException {
        super(alveLinLayout, ration);
        // The key must be a JSON object with integer PublisherId and AdSpaceId; a missing or
        // non-integer value throws JSONException out of the constructor.
        JSONObject jsonObject = new JSONObject(this.ration.key);
        PublisherId = jsonObject.getInt("PublisherId");
        AdSpaceId = jsonObject.getInt("AdSpaceId");
    }

    @Override
    public void click() {
        this.alveLinLayoutReference.get().countClick();

    }

    @Override
    public void finish() {
        Log.d(AlveLinUtil.ALVELIN, "Smaato finish");

    }

    @Override
    public void handle() {
        AlveLinLayout alveLinLayout = this.alveLinLayoutReference
                .get();
        if (alveLinLayout == null) {
            return;
        }
        activity = alveLinLayout.activityReference.get();
        if (activity == null) {
            return;
        }
        MediaType randomType = MediaType.TXT;
        // Math.random() is below 1, so media is 0 or 1, and TXT or IMG is chosen with about equal
        // odds.
        int media = (int) (Math.random() * 2);
        switch (media) {
        case 0:
            randomType = MediaType.TXT;
            break;
        case 1:
            randomType = MediaType.IMG;
            break;
        case 2:
            randomType = MediaType.SKY;
            break;
        }
        try {
            adView = new SOMABanner(activity);
            adView.setPublisherId(PublisherId);
            adView.setAdSpaceId(AdSpaceId);
            adView.setMediaType(randomType);
        } catch (IllegalArgumentException ie) {
            alveLinLayout.rollover();
            return;
        }
        // Auto-refresh is off; the next ad comes from the layout's own rotation, scheduled in
        // onReceiveAd.
        adView.setAutoRefresh(false);
        adView.setAnimationType(AnimationType.RANDOM_ANIMATION);
        Extra extra = alveLinLayout.extra;
        int bgColor = Color.rgb(extra.bgRed, extra.bgGreen, extra.bgBlue);
        int fgColor = Color.rgb(extra.fgRed, extra.fgGreen, extra.fgBlue);
        adView.setFontColor(fgColor);
        adView.setSOMABackgroundColor(bgColor);

        Gender gender = AlveLinTargeting.getGender();
        // Gender is sent only when it is known as female or male, and age only when it is
        // positive; otherwise the banner gets no value.
        if (gender == Gender.FEMALE) {
            adView.setGender("female");
        } else if (gender == Gender.MALE) {
            adView.setGender("male");
        }
        int age = AlveLinTargeting.getAge();
        if (age > 0) {
            adView.setAge(age);
        }
        // The listener is added before the load starts, so both callbacks reach this adapter.
        adView.addAdListener(this);
        flag = true;
        adView.asyncLoadNewBanner();
    }

    @Override
    public void onFailedToReceiveAd(AdDownloader downloader, ErrorCode errorCode) {
        Log.d(AlveLinUtil.ALVELIN, "Smaato onFailedToReceiveAd");
        // No rollover is done once the host activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        AlveLinLayout alveLinLayout = this.alveLinLayoutReference
                .get();
        if (alveLinLayout != null) {
            alveLinLayout.rollover();
        }
    }

    @Override
    public void onReceiveAd(AdDownloader downloader, SOMAReceivedBanner banner) {
        if (flag) {
            Log.d(AlveLinUtil.ALVELIN, "Smaato success");

            if (!activity.isFinishing()) {
                AlveLinLayout alveLinLayout = this.alveLinLayoutReference
                        .get();
                if (alveLinLayout == null) {
                    return;
                }
                alveLinLayout.alveLinManager.resetRollover();
                // The banner is added through the layout's handler, and the next rotation is then
                // queued with a delay.
                alveLinLayout.handler.post(new ViewAdRunnable(alveLinLayout, adView,
                        35));
                alveLinLayout.rotateThreadedDelayed();
            }
            flag = false;
        }
    }
}
