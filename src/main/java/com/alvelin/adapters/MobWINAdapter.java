/*
 * Shows a MobWIN banner in the layout. handle() builds the view with the ration key, registers
 * this adapter, paints the background from the layout's Extra and adds the view to the layout at
 * once. The SDK then calls onReceiveAd, which resets rollover, posts the view and schedules the
 * next rotation. Its other callback, onReceiveFailed, logs the error and rolls over. Each instance
 * also starts a one-shot timer task when constructed, and both result callbacks cancel that timer.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinLayout.ViewAdRunnable;
import com.alvelin.obj.Extra;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.tencent.mobwin.AdView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Adapter for the MobWIN view. The adapter registers itself with the view through setListener(...)
 * to receive the receive and failure callbacks.
 */
public class MobWINAdapter extends AlveLinAdapter implements com.tencent.mobwin.AdListener2 {

	/**
	 * Set in handle() and checked by both result callbacks before they touch the layout.
	 */
	Activity activity;
	Handler handler;
	private AdView adView;
	/**
	 * Each adapter owns its own Timer, so cancelling it affects only this instance's pending task.
	 */
	final Timer timer = new Timer();
	private TimerTask task;
	
	public MobWINAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		super(alveLinLayout, ration);
		handler = new MobWinHandler(this);
		task = new MobWinTimerTask(this);
		// The task runs once, 12000 ms (12 seconds) after construction, unless a callback cancels
		// the timer first; the countdown starts here, not in handle().
		timer.schedule(task, 12000L);
	}
	
	@Override
	public void handle() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
        if (alveLinLayout == null) {
                return;
        }
        
        activity = alveLinLayout.activityReference.get();
        if (activity != null) {        	
        	// The ration key goes into the view together with fixed values passed as they stand.
        	adView = new AdView(activity, ration.key, "qq_center", "ior0224ace");
        	
        	adView.setListener(this);
        	
            Extra extra = alveLinLayout.extra;
            int bgColor = Color.rgb(extra.bgRed, extra.bgGreen, extra.bgBlue);
        	
        	adView.setBackgroundColor(bgColor);
        	
        	ViewGroup.LayoutParams adParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// This view joins the layout before any ad is received.
			alveLinLayout.addView(adView, adParams);
        }
	}
	
	@Override
	public void click() {		
		AlveLinLayout alveLinLayout = alveLinLayoutReference
        		.get();
        alveLinLayout.countClick();
	}
	
	@Override
	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "MobWIN Finished");
	}
	
	@Override
	public void onAdClick() {
		Log.d(AlveLinUtil.ALVELIN, "MobWIN onAdClick");
	}
	
	@Override
	public void onReceiveAd() {
		// Cancelling drops the pending task, and a cancelled Timer cannot schedule again, so this
		// instance's timeout is gone for good.
		timer.cancel();
		Log.d(AlveLinUtil.ALVELIN, "MobWIN success");		
		adView.setListener(null);
		if (!this.activity.isFinishing()) {
			AlveLinLayout alveLinLayout = alveLinLayoutReference
					.get();
			if (alveLinLayout == null) {
				return;
			}
			
			alveLinLayout.alveLinManager.resetRollover();
			alveLinLayout.handler.post(new ViewAdRunnable(alveLinLayout, adView, 53));
			alveLinLayout.rotateThreadedDelayed();
		}
	}
	
	@Override
	public void onReceiveFailed(int errmsg) {
		timer.cancel();
		String exceptionMessage = "";
		// Codes 1, 10, 11, 12 and 13 each get their own log text; any other code falls to the
		// default message.
		switch(errmsg) {
			case 11:
				exceptionMessage = "GIF动画解码失败,广告请求失败！";
				break;
			case 12:
				exceptionMessage = "图片拉取错误,广告请求失败！";
				break;
			case 1:
				exceptionMessage = "网络原因,广告请求失败！";
				break;
			case 13:
				exceptionMessage = "服务器数据异常,广告请求失败！";
				break;
			case 10:
				exceptionMessage = "广告服务不可用,广告请求失败！";
				break;
			default:
				exceptionMessage = "未知原因,广告请求失败！";
				break;
		}
		
		Log.d(AlveLinUtil.ALVELIN, "MobWIN failure, message is " + exceptionMessage);		
		adView.setListener(null);
		if (!this.activity.isFinishing()) {
			AlveLinLayout alveLinLayout = alveLinLayoutReference
					.get();
			if (alveLinLayout == null) {
				return;
			}
			
			alveLinLayout.rollover();		
		}
	}
}
