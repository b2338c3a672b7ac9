/*
 * Connects the AdChina SDK to the AlveLin layout rotation. handle() forwards targeting values to
 * AdManager and then starts a full-screen, video or banner ad according to the layout's ad type,
 * and the SDK reports back through the AdListener callbacks. Success callbacks reset the rollover
 * count and show or count the ad. Failure callbacks call rollover() so the layout can move to
 * another network. The banner AdView is static and so is shared across adapter instances.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.widget.ImageButton;

import cc.drareVik.R;

import com.adchina.android.ads.AdEngine;
import com.adchina.android.ads.AdListener;
import com.adchina.android.ads.AdManager;
import com.adchina.android.ads.views.AdView;
import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinTargeting;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;

import java.io.InputStream;

public class AdChinaAdapter extends AlveLinAdapter implements AdListener {

	/**
	 * Kept static so a later handle() for the same activity restarts the existing banner instead
	 * of building another; finish() clears it.
	 */
	private static AdView adView;
	private Activity activity;
	private boolean flag = true;

	public AdChinaAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		super(alveLinLayout, ration);
	}

	public boolean OnRecvSms(AdView view, String message) {
		return false;
	}

	@Override
	public void click() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		alveLinLayout.countClick();
	}

	@Override
	public void finish() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		// Clearing the static view makes the next banner request construct a fresh AdView.
		alveLinLayout.removeView(adView);
		Log.d(AlveLinUtil.ALVELIN, "AdChina Finished");
		if (adView != null) {
			adView = null;
		}

	}

	@Override
	public void handle() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		// Both references are read through get() and may return null; without a layout or an
		// activity there is nothing to attach an ad to, so the request is dropped.
		if(alveLinLayout == null){
			return;
		}
		activity = alveLinLayout.activityReference.get();
		if(activity == null)
			return;

		AdManager.setDebugMode(false);
		AdManager.setLogMode(false);

		
		// Each targeting value is forwarded only when non-empty; otherwise AdManager keeps
		// whatever it already has.
		final String appName = AlveLinTargeting.getAppName();
		if(!TextUtils.isEmpty(appName))
			AdManager.setAppName(appName);
				
		final String keywords = AlveLinTargeting.getKeywords();
		if(!TextUtils.isEmpty(keywords))
			AdManager.setContentTargeting(keywords);
		
		final String birthday = AlveLinTargeting.getBirthday();
		if(!TextUtils.isEmpty(birthday))
			AdManager.setBirthday(birthday);
		
		final String postalCode = AlveLinTargeting.getPostalCode();
		if(!TextUtils.isEmpty(postalCode))
			AdManager.setPostalCode(postalCode);

		
		// The device line number is also sent as targeting when the platform provides one; a null
		// or empty result is skipped.
		TelephonyManager telMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		final String telephoneNum = telMgr.getLine1Number();
		if(!TextUtils.isEmpty(telephoneNum))
			AdManager.setTelephoneNumber(telephoneNum);//电话号码
		
		try {
			Display display = activity.getWindowManager().getDefaultDisplay();
			// Resolution is sent as width x height, for example "480x800".
			AdManager.setResolution(display.getWidth() + "x" + display.getHeight());//设置设备屏幕经宽度、纬高度
			if (alveLinLayout.getAdType() == AlveLinTargeting.FULLSCREEN_AD) {
				//全屏广告初始化
				AdEngine.initAdEngine(activity);
				// The full-screen path shows the ad through the engine instead of a view in the
				// layout; the listener is set before startFullScreenAd so the full-screen
				// callbacks reach this adapter.
				AdManager.setLoadingImg(R.drawable.adchina_loading);
				AdEngine.setAdListener(this);
				AdManager.setFullScreenTimerTextColor(Color.WHITE);
				AdManager.setShowFullScreenTimer(true);
				AdManager.setFullScreenAdspaceId(ration.key);//全屏广告支持多广告位，根据appId设置相应广告位
				AdEngine.getAdEngine().startFullScreenAd();
			} else if(alveLinLayout.getAdType() == AlveLinTargeting.VIDEO_AD){
				//视频广告初始化
				AdManager.setVideoAdspaceId(ration.key);
			}else{
				AdEngine.setAdListener(this);
				// A new AdView is built when none exists or the existing one belongs to a
				// different activity; otherwise the same view is restarted and added again.
				if (adView == null || adView.getContext() != activity) {
					adView = new AdView(activity, ration.key, true,
							false);
				}else{
					adView.start();
				}
				alveLinLayout.addView(adView);
				// Re-arms flag so the first onRefreshAd of this banner is handled like a received
				// ad.
				flag = true;
			}
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException during setup makes the layout move on to the next
			// network.
			alveLinLayout.rollover();
		}
	}

	public void onDisplayFullScreenAd() {
	}

	public void onFailedToPlayVideoAd() {
		Log.d(AlveLinUtil.ALVELIN, "AdChina onFailedToPlayVideoAd");
	}
	
	public void onFailedToReceiveAd(AdView view) {
		Log.d(AlveLinUtil.ALVELIN, "AdChina onFailedToReceiveAd");

		// The listener is detached before the finishing check, so this adapter stops getting
		// callbacks even when the activity is closing.
		AdEngine.getAdEngine().setAdListener(null);
		if (activity.isFinishing()) {
			return;
		}
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if(alveLinLayout != null){
			alveLinLayout.rollover();
			view.destroyDrawingCache();
		}
	}

	public void onFailedToReceiveFullScreenAd() {
		Log.d(AlveLinUtil.ALVELIN, "AdChina onFailedToReceiveFullScreenAd");
		
		AdEngine.getAdEngine().setAdListener(null);
		if (activity.isFinishing()) {
			return;
		}
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if(alveLinLayout != null){
			alveLinLayout.rollover();
		}
	}

	public void onFailedToReceiveVideoAd() {
		Log.d(AlveLinUtil.ALVELIN, "AdChina onFailedToReceiveVideoAd");
		
		AdEngine.getAdEngine().setAdListener(null);
		if (activity.isFinishing()) {
			return;
		}
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if(alveLinLayout != null){
			alveLinLayout.rollover();
			// video ads never create the banner view
			if (adView != null) {
				adView.destroyDrawingCache();
			}
			adView = null;
		}
	}

	public void onFailedToRefreshAd(AdView view) {
	}

	public void onPlayVideoAd() {
		Log.d(AlveLinUtil.ALVELIN, "AdChina PlayVideoAd success");
	}

	public void onReceiveAd(AdView view) {
		Log.d(AlveLinUtil.ALVELIN, "AdChina BannerAd success");

		AdEngine.getAdEngine().setAdListener(null);
		if (activity.isFinishing()) {
			return;
		}
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if(alveLinLayout != null){
			alveLinLayout.alveLinManager.resetRollover();
			// The banner is shown by posting to the layout's handler, with 21 passed to
			// ViewAdRunnable unchanged, and rotateThreadedDelayed is then called.
			alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(alveLinLayout, view, 21));
			alveLinLayout.rotateThreadedDelayed();
		}
	}

	public void onReceiveFullScreenAd() {
		Log.d(AlveLinUtil.ALVELIN, "AdChina FullScreenAd success");
		AdEngine.setAdListener(null);
		if (activity.isFinishing()) {
			return;
		}
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if(alveLinLayout != null){
			// A transparent ImageButton showing the bundled close_btn.png is added to the layout,
			// and AdChinaTouchListener handles its touches.
			final ImageButton tmpView = new ImageButton(activity);
			AdManager.setCloseImg(R.drawable.adchina_close);
			InputStream is = this.getClass().getResourceAsStream("/com/alvelin/assets/close_btn.png");
			BitmapDrawable bmpDraw = new BitmapDrawable(is);
			tmpView.setImageDrawable(bmpDraw);
			tmpView.setBackgroundColor(Color.TRANSPARENT);
			tmpView.setOnTouchListener(new AdChinaTouchListener(this, alveLinLayout));	
			AdEngine.getAdEngine().showFullScreenAd(null);
			alveLinLayout.addView(tmpView);
			alveLinLayout.alveLinManager.resetRollover();
			// The impression is counted here with countImpAd because no ViewAdRunnable is posted
			// on the full-screen path.
			alveLinLayout.countImpAd();
		}
	}

	public void onReceiveVideoAd() {
	}

	public void onRefreshAd(AdView view) {
		// Later refreshes of the same banner do nothing, because flag stays false until handle()
		// starts a banner again.
		if (flag) {
			Log.d(AlveLinUtil.ALVELIN, "AdChina onRefreshAd");
			flag = false;

			AdEngine.getAdEngine().setAdListener(null);
			if (activity.isFinishing()) {
				return;
			}

			AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
			if(alveLinLayout != null){
				alveLinLayout.alveLinManager.resetRollover();
				alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(alveLinLayout, view, 21));
				alveLinLayout.rotateThreadedDelayed();
			}
		}
	}
}
