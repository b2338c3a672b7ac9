/*
 * Serves an IZP banner or full-screen ad by adding an IZPView to the layout, starting its ad
 * exchange and acting on the delegate callbacks the view makes. A fresh ad resets rollover, is
 * posted for display and schedules the next rotation. errorReport rolls over to the next ration.
 * The activity and layout fields are filled in handle(), and the callbacks read activity, so
 * handle() must run before any callback. finish() stops the exchange that handle() started.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinTargeting;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.izp.views.IZPDelegate;
import com.izp.views.IZPView;

public class IZPAdAdapter extends AlveLinAdapter implements IZPDelegate{
	
	private Activity activity;
	private AlveLinLayout alveLinLayout;
	private IZPView adView;

	public IZPAdAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		super(alveLinLayout, ration);
	}

	@Override
	public void handle() {
		
		// The layout is kept in a field as well, but the callbacks still fetch it afresh from the
		// reference.
		this.alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		activity = alveLinLayout.activityReference.get();
		if (activity == null) {
			return;
		}
		
		float density = activity.getResources().getDisplayMetrics().density;
		int sizeheight = 50;
		// Converts 50 density-independent units to pixels: at density 1.5 the height is 75, and at
		// 2.0 it is 100.
		sizeheight = (int) (sizeheight * density);

		try {
			adView = new IZPView(activity);
			adView.isDev = ration.testmodel;
			adView.productID = ration.key;
			// Ad types other than banner and full screen leave adType unset.
			if (alveLinLayout.getAdType() == AlveLinTargeting.PHONE_BANNER_AD) {
				adView.adType = "1";
			} else if (alveLinLayout.getAdType() == AlveLinTargeting.FULLSCREEN_AD) {
				adView.adType = "2";
			}
			adView.delegate = this;
			ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,sizeheight);
			alveLinLayout.addView(adView, layoutParam);

			// The view is added to the layout before the exchange starts. Any exception on the way
			// becomes a rollover.
			adView.startAdExchange();
		} catch (Exception e) {
			alveLinLayout.rollover();
		}
	}

	@Override
	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "IZP finished");
		adView.stopAdExchange();
	}

	@Override
	public void click() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		alveLinLayout.countClick();
	}
	
	public void didReceiveFreshAd(IZPView view, int adCount){
		System.out.println("\u6210\u529f\u8bf7\u6c42\u5230\u4e00\u5219\u5e7f\u544a,count\u4ee3\u8868\u8bf7\u6c42\u5230\u7b2c\u51e0\u6761\u5e7f\u544a\uff0c\u4ece1\u5f00\u59cb\uff0c\u7d2f\u52a0\u8ba1\u6570"+adCount);
		Log.d(AlveLinUtil.ALVELIN, "IZP success");
		// Clears the delegate on the adView field rather than on the view parameter, and does so
		// before the early returns.
		adView.delegate = null;
		if (activity.isFinishing()) {
			return;
		}
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		alveLinLayout.alveLinManager.resetRollover();
		alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(alveLinLayout, adView,
				40));
		alveLinLayout.rotateThreadedDelayed();
	}

	public void didShowFreshAd(IZPView adView) {
		System.out.println("\u5e7f\u544a\u6210\u529f\u663e\u793a");
	}

	public void didStopFullScreenAd(IZPView adView) {
		System.out.println("\u7528\u6237\u505c\u6b62\u8d34\u7247\u5e7f\u544a,\u5728\u663e\u793a\u5168\u5c4f\u8d34\u7247\u5e7f\u544a\u7684\u65f6\u5019\uff0c\u5f53\u7528\u6237\u70b9\u51fb\u4e86\u8df3\u8fc7\u6309\u94ae\u65f6\u5019\uff0c\u8c03\u7528\u6b64\u65b9\u6cd5\u3002\u6b64\u65f6\u5e7f\u544a\u8bf7\u6c42\u5df2\u7ecf\u505c\u6b62");
	}
	
	/**
	 * Both should-methods return true unconditionally, so every request and display the view asks
	 * about goes ahead.
	 */
	public boolean shouldRequestFreshAd(IZPView adView) {
		System.out.println("\u662f\u5426\u8bf7\u6c42\u4e00\u6761\u5e7f\u544a,\u9ed8\u8ba4\u662f\u8bf7\u6c42\u4e00\u6761\u5e7f\u544a\uff0c\u5982\u679c\u8fd4\u56de\u662ffasle \u5219\u4e0d\u8bf7\u6c42\u5e7f\u544a\uff0cSDK\u4f1a\u5b9a\u65f6\u8c03\u7528\u8be5\u51fd\u6570");
		return true;
	}

	public boolean shouldShowFreshAd(IZPView adView) {
		System.out.println("\u662f\u5426\u663e\u793a\u8bf7\u6c42\u5230\u7684\u5e7f\u544a,\u9ed8\u8ba4\u662f\u663e\u793a\uff0c\u5982\u679c\u8fd4\u56de\u662ffasle \u5219\u4e0d\u663e\u793a\uff0cSDK\u4f1a\u5b9a\u65f6\u8c03\u7528\u8be5\u51fd\u6570");
		return true;
	}

	public void errorReport(IZPView adView, int errorCode, String errorMessage) {
		Log.d(AlveLinUtil.ALVELIN, "IZP failed");
		Log.d(AlveLinUtil.ALVELIN, "code:" + errorCode);
		Log.d(AlveLinUtil.ALVELIN, "errorMsg:" + errorMessage);
		
		System.out.println("IZP failed");
		System.out.println("code:" + errorCode);
		System.out.println("errorMsg:" + errorMessage);
		// Here the parameter shadows the field, so the delegate is cleared on the view that
		// reported the error.
		adView.delegate = null;
		if (activity.isFinishing()) {
			return;
		}
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		alveLinLayout.rollover();
	}

	public void willLeaveApplication(IZPView adView) {
		System.out.println("\u7528\u6237\u70b9\u51fb\u5e7f\u544a\u540e\u5c06\u5207\u6362\u5230\u6d4f\u89c8\u5668");
	}
}
