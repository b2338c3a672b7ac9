/*
 * Builds a device identifier and starts a background send. action() stores the context and id in
 * static fields, takes the IMEI (or, failing that, the Wi-Fi MAC address) and MD5-hashes it into
 * hex. It picks a random number, then starts a new thread on a shared runnable unless a private
 * preference turns this off. action() must run first, because it is the only code here that fills
 * those static fields; each call overwrites them with the latest values.
 */
package com.alvelin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdsMOGOAction {
    /**
     * One runnable instance is shared, so each action() call starts a new Thread around this same
     * object.
     */
    private static Runnable actionRunnable = new ActionSendRunnable();
    private static final String ADSMOGO = "AdsMogo Action SDK";
    
    private static final String urlAction0 = "http://cfg.adserver.example/Action.ashx?cid=%s&uid=%s";
    private static final String urlAction1 = "http://cfg.adserver-net.example/Action.ashx?cid=%s&uid=%s";
    private static final String urlAction2 = "http://cfg.adserver-org.example/Action.ashx?cid=%s&uid=%s";
    private static final String urlAction3 = "http://cfg.adserver-mobi.example/Action.ashx?cid=%s&uid=%s";
    /**
     * Each entry is a format string with two %s slots, filled in cid, uid order.
     */
    final static String[] urlAction = {urlAction0,urlAction1,urlAction2,urlAction3};
    static Context con;
    static String pid;
    static int testIndex = 0;
    static int random = 0;
    static String deviceIDHash = "";
    static boolean isSend = false;
    static final int TIMEOUT_TIME = 30000;
    
    public static void action(Context con, String pid) {
        AdsMOGOAction.con = con;
        AdsMOGOAction.pid = pid;
        // The raw id is replaced by its hash in the next step; an empty id stays empty.
        deviceIDHash = getDeviceID(con);
        deviceIDHash = convertToHex(deviceIDHash);
        // Math.random() is below 1, so this yields 0, 1 or 2; for example 0.9 * 3 = 2.7 casts to
        // 2.
        random = (int) (Math.random() * (3));
        SharedPreferences cache = con.getSharedPreferences(ADSMOGO, Context.MODE_PRIVATE);
        // The flag defaults to true, so the thread starts unless false was stored under this exact
        // key.
        boolean is_aciton = cache.getBoolean("is_aciton", true);
        if(is_aciton){
          Thread thread = new Thread(actionRunnable);
          thread.start();
        }
    }


	/**
	 * True only when the package manager reports the permission as granted for this app's own
	 * package.
	 */
	public static boolean isPermission(Context context, String permission) {
		PackageManager packageManager = context.getPackageManager();
		boolean pass = (packageManager.checkPermission(permission, context
				.getPackageName()) == PackageManager.PERMISSION_GRANTED);
		return pass;
	}

	/**
	 * The result is never null: a telephony exception is printed and leaves "", and a missing MAC
	 * also ends as "".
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
			Log.w(ADSMOGO, "No IMEI");
			id = getIDByMAC(context);
			if (id == null) {
				Log.w(ADSMOGO, "Failed to take mac as IMEI");
				id = "";
			}

		}
		return id;
	}


	/**
	 * Returns null if the Wi-Fi service or connection info throws, and passes through whatever
	 * getMacAddress returns.
	 */
	private static String getIDByMAC(Context context) {
		String id = null;
		try {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			id = info.getMacAddress();
		} catch (Exception e) {
			Log.i(ADSMOGO,
					"Could not read MAC, forget to include ACCESS_WIFI_STATE permission?",
					e);
		}
		return id;
	}


   /**
    * Returns 32 lowercase hex characters of the MD5 digest, or "" for empty or null input or when
    * MD5 is unavailable.
    */
   public static  String convertToHex(String str) {
    String md5Str = "";
    try {
        if(!TextUtils.isEmpty(str)){
        	// This fifteen-zero input is not hashed; it becomes itself twice plus "00", which is
        	// 15 + 15 + 2 = 32 characters, the same length as a digest.
        	if(!str.equals("000000000000000")){
                // getBytes uses the platform default charset, so the digest depends on it for
                // non-ASCII input.
                byte[] source = str.getBytes();
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] bytes = md.digest(source);
                StringBuffer buf = new StringBuffer();
                for (int i = 0; i < bytes.length; i++) {
                    int value = bytes[i];
                    // Bytes are signed, so -1 becomes 255 and is printed as "ff".
                    if (value < 0)
                        value += 256;
                    // Values below 16 get a leading zero, for example 10 becomes "0a", so each of
                    // the 16 bytes gives exactly two characters.
                    if (value < 16)
                        buf.append("0");
                    buf.append(Integer.toHexString(value));
                }
                md5Str = buf.toString();
        	}else{
        		md5Str = str+str+"00";
        	}
        }else{
        	md5Str = "";
        }

    } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
    }
    return md5Str;
   }
}
