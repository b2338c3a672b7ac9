package com.tencent.lbsapi.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.CellInfoGsm;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.tencent.lbsapi.LbsCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import protocol.CurrentMeasure;
import protocol.GpsInfo;

/**
 * Measures cell, Wi-Fi and location fixes. Fixes arrive through LocationReceiver; after the measuring
 * window an alarm reaches TimeoutReceiver, whose TimeoutTask reports the result and posts StopTask.
 */
final class LocationEngine {

	static final int UNKNOWN = 900000000;
	private static final long WINDOW_MS = 10000L;
	private static final String ACTION_LOCATION = "com.tencent.lbsapi.LOCATION";
	private static final String ACTION_TIMEOUT = "com.tencent.lbsapi.TIMEOUT";

	boolean locating;
	LocationManager locationManager;
	PendingIntent locationListener;
	Handler handler = new Handler(Looper.getMainLooper());
	Runnable stopTask = new StopTask(this);
	Runnable timeoutTask = new TimeoutTask(this);
	boolean timeoutPosted;
	int accuracy;
	/** Latitude in degrees x 1e6, UNKNOWN before the first fix. */
	int latitude = UNKNOWN;
	List<Location> pendingLocations = new ArrayList<Location>();
	WeakReference<LbsCallback> callbackRef;

	private final Context context;
	private final LocationReceiver locationReceiver = new LocationReceiver(this);
	private final TimeoutReceiver timeoutReceiver = new TimeoutReceiver(this);
	private PendingIntent timeoutIntent;
	private boolean registered;
	private boolean running;
	private int longitude = UNKNOWN;
	private int state;
	private int mode;

	LocationEngine(Context ctx, LbsCallback cb) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		callbackRef = new WeakReference<LbsCallback>(cb);
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Forgets earlier fixes and measures anew until the window ends; state 1 when no provider could be asked. */
	void reset() {
		release();
		accuracy = 0;
		latitude = longitude = UNKNOWN;
		pendingLocations.clear();
		context.registerReceiver(locationReceiver, new IntentFilter(ACTION_LOCATION));
		context.registerReceiver(timeoutReceiver, new IntentFilter(ACTION_TIMEOUT));
		registered = true;
		locationListener = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_LOCATION).setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
		state = 1;
		if (locationManager != null)
			for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER })
				try {
					locationManager.requestLocationUpdates(provider, 0L, 0f, locationListener);
					state = 0;
					Location last = locationManager.getLastKnownLocation(provider);
					if (last != null)
						handleLocation(this, last);
				} catch (RuntimeException e) {
					// provider absent or not permitted
				}
		timeoutIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_TIMEOUT).setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + WINDOW_MS, timeoutIntent);
		setLocating(state == 0);
		setRunning(true);
	}

	void release() {
		if (registered) {
			context.unregisterReceiver(locationReceiver);
			context.unregisterReceiver(timeoutReceiver);
			registered = false;
		}
		if (locationManager != null && locationListener != null)
			locationManager.removeUpdates(locationListener);
		if (timeoutIntent != null)
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(timeoutIntent);
		handler.removeCallbacks(stopTask);
		handler.removeCallbacks(timeoutTask);
		setLocating(false);
		setTimeoutPosted(false);
		setRunning(false);
	}

	static void handleLocation(LocationEngine engine, Location loc) {
		engine.latitude = (int) (loc.getLatitude() * 1e6);
		engine.longitude = (int) (loc.getLongitude() * 1e6);
		engine.accuracy = Math.max(1, (int) loc.getAccuracy());
		engine.pendingLocations.add(loc);
	}

	static void handleTimeout(LocationEngine engine) {
		engine.handler.post(engine.timeoutTask);
	}

	void setMode(int value) {
		mode = value;
	}

	boolean isRunning() {
		return running;
	}

	int getState() {
		return state;
	}

	void setLocating(boolean value) {
		locating = value;
	}

	void setRunning(boolean value) {
		running = value;
	}

	void setTimeoutPosted(boolean value) {
		timeoutPosted = value;
	}

	private TelephonyManager phone() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private int operator(int from, int to) {
		try {
			return Integer.parseInt(phone().getNetworkOperator().substring(from, to));
		} catch (RuntimeException e) {
			return -1;
		}
	}

	int getMcc() {
		return operator(0, 3);
	}

	int getMnc() {
		return operator(3, 5);
	}

	private GsmCellLocation cell() {
		try {
			return (GsmCellLocation) phone().getCellLocation();
		} catch (RuntimeException e) {
			return null;
		}
	}

	int getLac() {
		return cell() == null ? -1 : cell().getLac();
	}

	int getCellId() {
		return cell() == null ? -1 : cell().getCid();
	}

	ArrayList<Integer> getNeighborCellIds() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		try {
			for (android.telephony.CellInfo info : phone().getAllCellInfo())
				if (!info.isRegistered() && info instanceof CellInfoGsm)
					ids.add(((CellInfoGsm) info).getCellIdentity().getCid());
		} catch (RuntimeException e) {
			// no cell information
		}
		return ids;
	}

	int getLatitude() {
		return latitude;
	}

	int getLongitude() {
		return longitude;
	}

	ArrayList getWifiMacs() {
		ArrayList<String> macs = new ArrayList<String>();
		try {
			for (ScanResult r : ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getScanResults())
				macs.add(r.BSSID);
		} catch (RuntimeException e) {
			// Wi-Fi off or not permitted
		}
		return macs;
	}

	String getExtraInfo() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null || info.getExtraInfo() == null ? "" : info.getExtraInfo();
	}

	String getImei() {
		try {
			String id = phone().getDeviceId();
			return id == null ? "" : id;
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** The fixes before the latest, one measurement each. */
	ArrayList getMeasures() {
		ArrayList<CurrentMeasure> list = new ArrayList<CurrentMeasure>();
		for (int i = 0; i < pendingLocations.size() - 1; i++) {
			CurrentMeasure m = new CurrentMeasure();
			Location l = pendingLocations.get(i);
			m.setStGps(new GpsInfo((int) (l.getLatitude() * 1e6), (int) (l.getLongitude() * 1e6), -1, 0));
			list.add(m);
		}
		return list;
	}
}
