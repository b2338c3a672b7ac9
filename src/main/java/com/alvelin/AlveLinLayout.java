/*
 * The ad view that a host Activity adds with its app key and ad type. It loads the configuration on
 * its scheduler, picks a ration by weight, lets that network's adapter fetch an ad, shows it with the
 * entry animation and rotates every extra.cycleTime seconds. A failed network rolls over to the next
 * ration. Requests, impressions, clicks and blanks are written to the local statistics (DataBackup).
 */
package com.alvelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alvelin.adapters.AlveLinAdapter;
import com.alvelin.anim.AdAnimation;
import com.alvelin.obj.Extra;
import com.alvelin.obj.Ration;
import com.alvelin.obj.Update;
import com.alvelin.util.AlveLinUtil;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AlveLinLayout extends FrameLayout {
	public static Context context;
	public AlveLinLayout alveLinLayout;
	public String keyAlveLin;
	String startDownload;
	public Update update;
	public Extra extra;
	public AlveLinManager alveLinManager;
	public WeakReference<Activity> activityReference;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	/** The ration whose ad is shown. */
	public Ration activeRation;
	/** The ration whose adapter is fetching an ad. */
	private Ration nextRation;
	public AlveLinListener alveLinListener;
	private AlveLinAdapter activeAdapter;
	private AlveLinAdapter nextAdapter;
	/** The adapter that counted its ad's impression itself; its view, once shown, is not counted again. */
	private AlveLinAdapter impAdapter;
	private final int adType;
	private final boolean chinese;
	private ScheduledFuture rotation;
	private boolean configured;

	public interface AlveLinListener {
		void onClickAd();
	}

	/** Shows a view that an adapter fetched, on the UI thread. */
	public static class ViewAdRunnable implements Runnable {
		private final AlveLinLayout layout;
		private final View view;
		private final int type;

		public ViewAdRunnable(AlveLinLayout layout, View view, int type) {
			this.layout = layout;
			this.view = view;
			this.type = type;
		}

		public void run() {
			layout.pushSubView(view, type);
		}
	}

	public AlveLinLayout(Activity activity, String keyAlveLin) {
		this(activity, keyAlveLin, AlveLinTargeting.PHONE_BANNER_AD);
	}

	public AlveLinLayout(Activity activity, String keyAlveLin, int adType) {
		super(activity);
		context = activity;
		alveLinLayout = this;
		this.keyAlveLin = keyAlveLin;
		this.adType = adType;
		activityReference = new WeakReference<Activity>(activity);
		AlveLinUtil.getDensity(activity);
		String country = AlveLinTargeting.countryCode;
		if (TextUtils.isEmpty(country)) {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			country = tm == null ? null : tm.getSimCountryIso();
			if (TextUtils.isEmpty(country))
				country = Locale.getDefault().getCountry();
		}
		chinese = "cn".equalsIgnoreCase(country);
		startDownload = chinese ? "\u5f00\u59cb\u4e0b\u8f7d" : " starts downloading";
		alveLinManager = new AlveLinManager(new WeakReference(activity), keyAlveLin, adType, false);
		alveLinManager.setLocation(country.toLowerCase());
		rotateThreadedNow();
	}

	public int getAdType() {
		return adType;
	}

	/**
	 * Scheduler thread: loads the configuration (cached, or fetched again once expired), starts the
	 * update check and city lookup the first time, then picks the next ration for the UI thread.
	 */
	private void rotateAd() {
		Activity activity = activityReference.get();
		if (activity == null || activity.isFinishing())
			return;
		alveLinManager.getConfigurationPriority();
		if (alveLinManager.getExtra() != null)
			extra = alveLinManager.getExtra();
		if (extra == null || alveLinManager.rationsList == null || alveLinManager.rationsList.isEmpty()) {
			Log.w(AlveLinUtil.ALVELIN, "No configuration; trying again later");
			rotateThreadedDelayed();
			return;
		}
		if (!configured) {
			configured = true;
			scheduler.schedule(new UpdateChecker(this), 0, TimeUnit.SECONDS);
			if (extra.locationOn == 1)
				lookUpCity();
		}
		nextRation = alveLinManager.getRation(activeRation);
		handler.post(this::handleAd);
	}

	private void lookUpCity() {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (loc == null)
				loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (loc != null)
				alveLinManager.getCityName(loc.getLatitude(), loc.getLongitude());
		} catch (SecurityException e) {
			Log.w(AlveLinUtil.ALVELIN, "No location permission");
		}
	}

	private synchronized void schedule(Runnable r, long seconds) {
		if (rotation != null)
			rotation.cancel(false);
		rotation = scheduler.schedule(r, seconds, TimeUnit.SECONDS);
	}

	/** UI thread: runs the adapter of nextRation; without a ration it waits for the next rotation. */
	private void handleAd() {
		Ration ration = nextRation;
		if (ration == null) {
			rotateThreadedDelayed();
			return;
		}
		count(ration, ration.type, 1, 0, 0, 0);
		AlveLinAdapter adapter = AlveLinAdapter.getAdapter(this, ration);
		if (adapter == null) {
			rollover();
			return;
		}
		nextAdapter = adapter;
		try {
			adapter.handle();
		} catch (Throwable t) {
			Log.w(AlveLinUtil.ALVELIN, "Adapter failed: " + t);
			rollover();
		}
	}

	/** Any thread: the current network gave no ad; tries the next ration. */
	public void rollover() {
		if (nextRation != null)
			count(nextRation, nextRation.type, 0, 0, 0, 1);
		nextRation = alveLinManager.getRollover();
		handler.post(this::handleAd);
	}

	public void rotateThreadedNow() {
		schedule(this::rotateAd, 0);
	}

	public void rotateThreadedDelayed() {
		schedule(this::rotateAd, extra == null ? 30 : extra.cycleTime);
	}

	/** UI thread: shows {@code view} as the ad of network {@code type}, in place of the one before. */
	public void pushSubView(View view, int type) {
		if (activityReference.get() == null)
			return;
		if (view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
		removeAllViews();
		addView(view);
		view.startAnimation(new AdAnimation().setAnimation(extra.transition, AlveLinUtil.density));
		if (activeAdapter != null && activeAdapter != nextAdapter)
			activeAdapter.finish();
		activeAdapter = nextAdapter;
		activeRation = nextRation;
		if (activeRation != null && impAdapter != activeAdapter)
			count(activeRation, type, 0, 1, 0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && activeAdapter != null)
			activeAdapter.click();
		return false;
	}

	public void countClick() {
		if (activeRation != null)
			count(activeRation, activeRation.type, 0, 0, 1, 0);
	}

	/** An impression of an ad that the adapter showed itself (full screen), or reported itself once shown here, where it counted already. */
	public void countImpAd() {
		if (activeAdapter == nextAdapter)
			return;
		impAdapter = activeAdapter = nextAdapter;
		activeRation = nextRation;
		if (activeRation != null)
			count(activeRation, activeRation.type, 0, 1, 0, 0);
	}

	/** Clicks, impressions and requests of exchange campaign {@code cid}. */
	public void countExClick(int type, String cid, int clicks, int impressions, int requests) {
		Ration r = new Ration();
		r.nid = cid;
		count(r, type, requests, impressions, clicks, 0);
	}

	public void downloadAPK(int type, String cid, String link, String appName) {
		countExClick(type, cid, 1, 0, 0);
		Toast.makeText(context, "\"" + appName + "\"" + startDownload, Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(context, UpdateService.class);
		intent.putExtra("mogo_title", appName);
		intent.putExtra("mogo_link", link);
		context.startService(intent);
	}

	private void count(Ration r, int type, int request, int impression, int click, int blank) {
		synchronized (DataBackup.class) {
			DataBackup db = new DataBackup();
			try {
				db.open(context);
				db.insertData(new Object[] { keyAlveLin, r.nid, type, adType, alveLinManager.countryCode,
						request, impression, click, blank });
				db.close();
			} catch (RuntimeException e) {
				Log.w(AlveLinUtil.ALVELIN, "Cannot count: " + e);
			}
		}
	}

	String convertStreamToString(InputStream is) {
		return alveLinManager.convertStreamToString(is);
	}

	/** Reads the offered update and asks the user on the UI thread. */
	void parseUpdateJsonString(String json) {
		try {
			JSONObject o = new JSONObject(json);
			update.appName = o.getString("appName");
			update.download_url = o.getString("download_url");
		} catch (Exception e) {
			Log.w(AlveLinUtil.ALVELIN, "Bad update data", e);
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				Activity activity = activityReference.get();
				if (activity == null || activity.isFinishing())
					return;
				new AlertDialog.Builder(activity)
						.setTitle(chinese ? "\u7248\u672c\u66f4\u65b0" : "Update")
						.setMessage((chinese ? "\u6709\u65b0\u7248\u672c\uff1a" : "A new version is available: ") + update.appName)
						.setPositiveButton(chinese ? "\u66f4\u65b0" : "Update", new UpdateConfirmListener(new LayoutHolder(AlveLinLayout.this)))
						.setNegativeButton(chinese ? "\u53d6\u6d88" : "Cancel", null).show();
			}
		});
	}
}
