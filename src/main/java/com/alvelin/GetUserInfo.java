/*
 * Gathers device facts as strings: the SIM operator code, network type, CPU core count and
 * BogoMIPS, total memory, and a device id. The CPU and memory figures come from running cat on
 * /proc files through run(), which is synchronized, so only one such command runs at a time. All
 * methods are static and do not depend on each other's state.
 */
package com.alvelin;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.alvelin.util.AlveLinUtil;

import java.io.File;
import java.io.InputStream;

public class GetUserInfo {

	public static boolean isPermission(Context context, String permission) {
		PackageManager packageManager = context.getPackageManager();
		boolean pass = (packageManager.checkPermission(permission, context
				.getPackageName()) == PackageManager.PERMISSION_GRANTED);
		return pass;
	}

	/**
	 * 获取用户MCC和MNC
	 */
	public static String getOperators(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null or empty operator string becomes five zeros, so callers always get a non-empty
		// value.
		String operators = tm.getSimOperator();
		if (operators == null || operators.equals("")) {
			operators = "00000";
		}
		return operators;
	}

	/**
	 * 获取网络类型
	 */
	public static String getNetworkType(Context context) {
		// Returns "0" with no active network, "1" for mobile and "2" for Wi-Fi; any other type
		// name is returned unchanged.
		String connType = "0";
		// 获取网络类型
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = cManager.getActiveNetworkInfo();
		if (nInfo != null) {
			connType = nInfo.getTypeName();
			if (connType.equalsIgnoreCase("mobile")) {
				connType = "1";
			} else if (connType.equalsIgnoreCase("wifi")) {
				connType = "2";
			}
		} else {
			connType = "0";
		}
		return connType;
	}

	/**
	 * 获取CPU核数和频率
	 */
	public static String GetCPUInfo() {
		int CPUCoreNum = 0;
		String cpuClock = "";
		String result = run(new String[] { "/system/bin/cat",
				"/proc/cpuinfo" }, "/system/bin/");

		// Lines split on tab-colon-space. The last "processor" index wins, so indices 0 to 3 give
		// cc=4. Empty output gives cc=1 and an empty cm.
		String[] lines = result.split("\n");
		for (int i = 0; i < lines.length; i++) {
			String[] modelInfo = lines[i].split("\t: ");
			if (modelInfo[0].equals("processor")) {
				CPUCoreNum = Integer.parseInt(modelInfo[1]);
			}
			if (modelInfo[0].equals("BogoMIPS")) {
				cpuClock = modelInfo[1];
			}

		}
		return "&cc="+(CPUCoreNum + 1) + "&cm=" + cpuClock;

	}

	/**
	 * Reads the total memory from /proc/meminfo.
	 */
	public static String getMemoryInfo(Context context) {
		String MemTotal = "";

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		MemoryInfo mi = new MemoryInfo();
		am.getMemoryInfo(mi);

		String result = run(new String[] { "/system/bin/cat",
				"/proc/meminfo" }, "/system/bin/");

		String[] lines = result.split("\n");

		// Takes the value of the first meminfo line, so "MemTotal:   123456 kB" becomes
		// "123456kb". Empty output throws here, because split yields no second element.
		MemTotal = lines[0].split(":")[1].replace("\t", "").replace(" ", "")
				.toLowerCase();

		return MemTotal;

	}

	/**
	 * Same fallback as AdsMOGOAction.getDeviceID, but it logs under the shared tag instead.
	 */
	public static String getDeviceID(Context context) {
		TelephonyManager tel = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
        String id ="";
        try {
			if (isPermission(context, "android.permission.READ_PHONE_STATE")) {
				id = tel.getDeviceId();
			}
        }catch (Exception e) {
        	e.printStackTrace();
        }

		// Fall back to the MAC address when no device ID is available
		if (TextUtils.isEmpty(id)) {
			Log.w(AlveLinUtil.ALVELIN, "No IMEI");
			id = getIDByMAC(context);
			if (id == null) {
				Log.w(AlveLinUtil.ALVELIN, "Failed to take mac as IMEI");
				id = "";
			}

		}
		return id;
	}

	private static String getIDByMAC(Context context) {
		String id = null;
		try {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			id = info.getMacAddress();
		} catch (Exception e) {
			Log.i(AlveLinUtil.ALVELIN,
					"Could not read MAC, forget to include ACCESS_WIFI_STATE permission?",
					e);
		}
		return id;
	}

	/**
	 * stderr is merged into stdout, so error text ends up in the result. Output is read in
	 * 1024-byte chunks until end of stream, without waiting for the exit code. Any exception is
	 * printed and returns whatever was read so far.
	 */
	public static synchronized String run(String[] cmd, String workdirectory) {
		String result = "";
		try {
			ProcessBuilder builder = new ProcessBuilder(cmd);
			// set working directory
			if (workdirectory != null)
				builder.directory(new File(workdirectory));
			builder.redirectErrorStream(true);
			Process process = builder.start();
			InputStream in = process.getInputStream();
			byte[] re = new byte[1024];
			int count;
			while ((count = in.read(re)) != -1) {
				result = result + new String(re, 0, count);

			}

			if (in != null) {
				in.close();
				in = null;
			}

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return result;
	}

}
