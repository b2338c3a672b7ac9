/*
 * Builds, once per process, the device description carried by requests, and reads the settings and
 * the preference store into static fields. init returns at once when userInfo already exists, and
 * it is synchronized so concurrent first calls build the description only once. These fields stay
 * null until the first init.
 */
package com.tencent.mobwin.core.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import ad.request.UserInfo;

import java.util.Locale;

/** One-time setup: the device description sent with every request, the settings and preferences. */
public class SdkInitializer {

	public static UserInfo userInfo;
	/** Settings (string resources): the ad server's address, and the app id and position of a layout's AdView. */
	public static String serverUrl;
	public static String appId;
	public static String posId;
	public static SharedPreferences prefs;

	public static synchronized void init(Context context) {
		if (userInfo != null)
			return;
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		serverUrl = setting(app, "mobwin_server");
		appId = setting(app, "mobwin_app_id");
		posId = setting(app, "mobwin_pos_id");
		prefs = app.getSharedPreferences("mobwin", Context.MODE_PRIVATE);
		DisplayMetrics dm = app.getResources().getDisplayMetrics();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		NetworkInfo net = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		String imei = "", imsi = "", mac = "";
		// A RuntimeException from a missing permission or a null manager leaves this identifier
		// and the later ones as empty strings.
		try {
			imei = text(tm.getDeviceId());
			imsi = text(tm.getSubscriberId());
			mac = text(wifi.getConnectionInfo().getMacAddress());
		} catch (RuntimeException e) {
			// not permitted on this device
		}
		// Network type is 0 with no active network, 1 on Wi-Fi and 2 for any other type; width and
		// height are cut to short.
		userInfo = new UserInfo(imei, "android " + Build.VERSION.RELEASE, Build.BRAND, Build.MODEL, (short) dm.widthPixels,
				(short) dm.heightPixels, net == null ? 0 : net.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2, 0L, imsi, "",
				mac, Locale.getDefault().toString(), "", Build.MANUFACTURER,
				(byte) (tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE ? 1 : 0), (byte) (wifi != null ? 1 : 0),
				(byte) 0, (short) dm.densityDpi);
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	private static String setting(Context ctx, String name) {
		// getIdentifier gives 0 when the package has no string of that name, which turns into an
		// empty setting.
		int id = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
		return id == 0 ? "" : ctx.getString(id);
	}
}
