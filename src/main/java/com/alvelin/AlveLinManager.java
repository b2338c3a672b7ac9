/*
 * Loads the ad configuration for one key and ad type, turns it into an Extra settings object and a
 * sorted list of Ration entries, and hands rations out either by weighted random draw or one after
 * another as rollovers. The constructor records screen size, device and package details and picks
 * a random order for the four base URLs. getConfigurationPriority and offlineConfigurationPriority
 * choose between the in-memory cache, SharedPreferences, a bundled asset and fetchConfig, which
 * moves through the URLs via URL_INDEX and searchURL. Static fields such as tempConfig, URL_INDEX,
 * pngSize and PREFS_STRING_COUNTRY are shared by all instances. Background work runs on a
 * single-thread scheduler, and the country code from setLocation feeds the URLs, the asset section
 * choice and every preference key.
 */
package com.alvelin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.alvelin.obj.Extra;
import com.alvelin.obj.Mogo;
import com.alvelin.obj.PublicCustom;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AlveLin Manager.
 *
 */
public class AlveLinManager {
	/**
	 * Connect and socket timeout in milliseconds for the config request in fetchConfig.
	 */
	private static final int GETINFO_TIMEOUT_TIME = 10000;
	static final int SENDDATA_TIMEOUT_TIME = 20000;
	/**
	 * Preference key suffixes. Full keys are keyAlveLin + adType + PREFS_STRING_COUNTRY + suffix,
	 * so key "abc", adType 1 and country "cn" with "config" give "abc1cnconfig".
	 */
	private static final String PREFS_STRING_GETINFOTIME = "getInfoTime";
	private static final String PREFS_STRING_CONFIG = "config";
	private static final String PREFS_STRING_TIMESTAMP = "timestamp";
	private static final String PREFS_STRING_TEMPCONFIG = "tempConfig";
	/**
	 * Process-wide cache that holds at most one config string, because saveTempConfig clears it
	 * before each put. clear() empties it.
	 */
	public static Hashtable tempConfig = new Hashtable();
	/**
	 * 1800000 ms is 30 minutes. A stored config whose saved timestamp is at least this old leads
	 * to a new fetchConfig. setConfigExpireTimeout changes it.
	 */
	private static long configExpireTimeout = 1800000;
	/**
	 * Once true, sendLocationData schedules nothing more until clear() resets it. The flag is
	 * shared by every instance.
	 */
	public static boolean isSendLocation = false;
	public static boolean isSendData = false;
	/**
	 * Position in URL_INDEXARRAY now in use. It starts at 0 and searchURL advances it. Only at 0
	 * does fetchConfig read or parse the saved config or the asset file.
	 */
	static int URL_INDEX = 0;
	/**
	 * The order in which the four base URL indices are tried. The constructor fills it.
	 */
	static int[] URL_INDEXARRAY = new int[4];
	/**
	 * 1, 2 or 3 when the shorter screen side is 240, 320 or 480, otherwise 0.
	 * parsePublicCustomJsonString uses it to rewrite image size tokens.
	 */
	public static int pngSize = 0;
	/**
	 * When not empty, getPublicCustom appends it as the area query parameter.
	 */
	static String cityName = "";
	public static int testMode;
	/**
	 * The result of the last getRandomRation. getRollover compares its type to avoid repeating the
	 * same network.
	 */
	private Ration randomRation;
	/**
	 * Weak, so the Context can be collected. fetchConfig, getConfigurationPriority and
	 * offlineConfigurationPriority return early when it is gone.
	 */
	WeakReference contextReference;
	public List rationsList;
	/**
	 * Iterator that getRollover walks. It points at rationsList after parsing or resetRollover,
	 * and at tempRationsList after an improveClick draw.
	 */
	Iterator rollovers;
	private Extra extra;

	public String keyAlveLin;
	private int adType;
	int versionCode;
	public int height;
	public int width;
	double latitude;
	double longitude;
	/**
	 * Filled by parseRationsJson and kept out of rationsList and its weight total.
	 */
	private Ration adFirstRation; // 自身优先的特殊广告源
	/**
	 * Rebuilt on every improveClick draw in getRandomRation.
	 */
	private List tempRationsList = new ArrayList(); // 为点击率而构建的一个 RationsList
	/**
	 * After an adFirst pick is skipped, getRation sets this back to true, so setAdFirst(false)
	 * affects only the next pick.
	 */
	private boolean adFirstFlag = true; // 手动设置是否设置自身优先
	/**
	 * Summed from the parsed ration weights, but getRandomRation sets it to 100 before every draw,
	 * so draws treat weights as parts of 100.
	 */
	private double totalWeight = 0;
	/**
	 * Set once a fetched config is stored and parsed, or once searchURL has run out of URLs.
	 */
	public boolean isGetInfo = false;
	/**
	 * Set after any HTTP 200 config response. After that, parseExtraJson reports location when
	 * location_on is 0.
	 */
	public  boolean ifGetInfo = false;

	/**
	 * Captures display size, a starting URL, pngSize, package version and device info once, so
	 * later requests can reuse them in their query strings.
	 */
	public AlveLinManager(WeakReference contextReference, String keyAlveLin, int adType, boolean expressMode) {

		Log.i(AlveLinUtil.ALVELIN, "Creating alveLinManager...");

		this.contextReference = contextReference;
		this.keyAlveLin = keyAlveLin;
		this.adType = adType;
		this.expressMode = expressMode;
		// "window" is the system service name of the WindowManager.
		WindowManager windowManage = (WindowManager) ((Context) contextReference.get()).getSystemService("window");

		this.width = windowManage.getDefaultDisplay().getWidth();
		this.height = windowManage.getDefaultDisplay().getHeight();
		
		// URL 切换
		double randomValue = new Random().nextDouble() * 3;
		// Truncating a value in [0,3) gives a first index of 0, 1 or 2. The loop then wraps modulo
		// 4, so a start of 2 gives the order 2, 3, 0, 1.
		int urlIndex = (int) randomValue;
		URL_INDEXARRAY[0] = urlIndex;
		for(int i = 1; i < 4 ; i++){
			urlIndex = urlIndex + 1;
			urlIndex = urlIndex % 4;
			URL_INDEXARRAY[i] = urlIndex;
		}
		// The first URL in the order takes effect before any fetch.
		URL_INDEX = 0;
		AlveLinUtil.changeURL(AlveLinManager.testMode, URL_INDEXARRAY[0]);
			
		// screenSize is always written short side first, and pngSize is keyed on the short side. A
		// landscape 800x480 screen gives "480*800" and pngSize 3.
		if (this.width > this.height) {
			this.screenSize = this.height + "*" + this.width;
			switch (this.height) {
			case 240:
				pngSize = 1;
				break;
			case 320:
				pngSize = 2;
				break;
			case 480:
				pngSize = 3;
				break;
			default:
				pngSize = 0;
				break;
			}
		} else {
			this.screenSize = this.width + "*" + this.height;
			switch (this.width) {
			case 240:
				pngSize = 1;
				break;
			case 320:
				pngSize = 2;
				break;
			case 480:
				pngSize = 3;
				break;
			default:
				pngSize = 0;
				break;
			}
		}

		WifiManager wifiManager = (WifiManager) ((Context) contextReference.get()).getSystemService("wifi");
		HttpClient httpClient = new DefaultHttpClient();

		try {
			if (!wifiManager.isWifiEnabled()) {
				Uri uri = Uri
						.parse("content://telephony/carriers/preferapn");
				//获取当前连接的是CMWAP还是CMNET

				Cursor mCursor = ((Context) contextReference.get()).getContentResolver().query(uri,
						null, null, null, null);
				if (mCursor != null) {
					mCursor.moveToNext();
					String proxyStr = mCursor.getString(mCursor.
							getColumnIndex("proxy"));
					if(proxyStr != null && proxyStr.trim().length()>0){
						proxy = new HttpHost(proxyStr, 80);
						httpClient.getParams().setParameter(
								ConnRoutePNames.DEFAULT_PROXY, proxy);
					}
					mCursor.close();
				}
			}
		} catch (Exception e1) {
			Log.i(AlveLinUtil.ALVELIN, "Not android.permission.ACCESS_WIFI_STATE.");
		}
		this.packageName = ((Context) contextReference.get()).getPackageName();

		try {
			//If my version name has spaces, you have to replace this
			this.versionName = ((Context) contextReference.get()).getPackageManager().getPackageInfo(
					this.packageName, 0).versionName.replace(" ", "%20");
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to "1.0" when the package info cannot be found.
			this.versionName = "1.0";
		}

		try {
			this.versionCode = ((Context) contextReference.get()).getPackageManager().getPackageInfo(
					this.packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to 1 when the package info cannot be found.
			this.versionCode = 1;
		}
		// These run in order under one catch. If an earlier call throws, the later fields stay
		// null.
		try {
			this.networkType = GetUserInfo.getNetworkType((Context) contextReference.get());
			this.operInfo = GetUserInfo.getOperators((Context) contextReference.get());
			this.cpuInfo = GetUserInfo.GetCPUInfo();
			this.memoryInfo = GetUserInfo.getMemoryInfo((Context) contextReference.get());
		} catch (Exception e) {
			Log.w("getPhoneInfo", e.toString());
		}
		this.deviceIDHash = GetUserInfo.getDeviceID((Context) contextReference.get());
		// The stored device ID is the hex-converted result, and it is sent in getMogo and
		// getPublicCustom URLs.
		deviceIDHash = AlveLinUtil.convertToHex(deviceIDHash);
		// OS release and model are URL-encoded here because they go into query strings as they
		// are.
		this.os = URLEncoder.encode(Build.VERSION.RELEASE);
		this.deviceName = URLEncoder.encode(Build.MODEL);
		Log.d(AlveLinUtil.ALVELIN, "Hashed device ID is: " + this.deviceIDHash);
		Log.d(AlveLinUtil.ALVELIN, "AdsMOGO SDK Version : 1.1.4");

		Log.i(AlveLinUtil.ALVELIN, "Finished creating alveLinManager");
	}

	/** The APN's proxy (CMWAP), or null. */
	private HttpHost proxy;

	String operInfo;

	String cpuInfo;

	String memoryInfo;

	public String deviceIDHash;

	public String os;

	public String deviceName;

	String screenSize;

	String packageName;

	String versionName;

	String networkType;

	public static Ration lastRation;

	/**
	 * Resets the state shared by all instances: the targeting country code, the location-sent flag
	 * and the config cache. URL_INDEX and PREFS_STRING_COUNTRY are left unchanged.
	 */
	public static void clear() {
		Log.d(AlveLinUtil.ALVELIN, "Is Cleaning");
		AlveLinTargeting.countryCode = "";
		isSendLocation = false;
		tempConfig.clear();
	}

	/**
	 * Reads the address_components of the first result. It takes long_name where the first type is
	 * locality (city) or administrative_area_level_1 (province), and a later match overwrites an
	 * earlier one. The result is "province,city" only when both are found, for example
	 * "Guangdong,Shenzhen". Otherwise, or on any JSON error, it returns an empty string.
	 */
	final String parseCityJsonString(final String jsonString) {
		String cityName = "";

		String cityname = "";
		String provinceName = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONObject results = jsonObject.getJSONArray("results")
					.getJSONObject(0);
			JSONArray addressComponents = results
					.getJSONArray("address_components");
			for (int i = 0; i < addressComponents.length(); i++) {
				JSONObject addressObject = addressComponents
						.getJSONObject(i);
				JSONArray addressTypeArray = addressObject
						.getJSONArray("types");
				String addressType = addressTypeArray.getString(0);

				if (addressType.equals("locality")) {
					cityname = addressObject.getString(
							"long_name");
				} else if (addressType
						.equals("administrative_area_level_1")) {
					provinceName = addressObject.getString(
							"long_name");
				}
			}

		} catch (JSONException jsonException) {
			Log.e(AlveLinUtil.ALVELIN,
					"Caught JSONException in parseCityJsonString()",
					jsonException);
			return cityName;
		}
		if (!TextUtils.isEmpty(cityname)
				&& !TextUtils.isEmpty(provinceName)) {
			cityName = provinceName + "," + cityname;
		}
		return cityName;

	}

	/**
	 * Parse our configuration string. Used since our configuration method is
	 * the same whether we retrieve it from assets or from the Internet.
	 * 
	 * @param configurationString
	 *            The string containing our parsable JSON data.
	 */
	private void parseConfigurationString(String configurationString) {
		// The raw text is cached before parsing, so it stays in tempConfig even if parsing below
		// fails.
		saveTempConfig(configurationString);
		JSONObject config;
		try {
			config = new JSONObject(configurationString);
			// extra must be parsed before rations because parseRationsJson reads extra.adFirst.
			parseExtraJson(config.getJSONObject("extra"));
			parseRationsJson(config.getJSONArray("rations"));

		} catch (JSONException e) {
			Log.e(AlveLinUtil.ALVELIN, "Unable to parse response from JSON. This may or may not be fatal.", e);
			// On failure, extra falls back to a default Extra, while rationsList keeps whatever
			// the last successful parse left.
			extra = new Extra();
		} catch (NullPointerException e) {
			Log.e(AlveLinUtil.ALVELIN, "Unable to parse response from JSON. This may or may not be fatal.", e);
			extra = new Extra();
		}
	}

	/**
	 * Parse Extra JSON object. (config.extra JSON)
	 * 
	 * @param extra
	 *            JSON Object containing extra configuration data.
	 */
	private void parseExtraJson(JSONObject extra) {
		// cycle_time, location_on, transition and improve_click are required. A missing one jumps
		// to the final catch, which skips the preference writes and colours but still assigns the
		// partly filled object. The other keys have their own defaults.
		Extra newExtra = new Extra();

		try {
			newExtra.cycleTime = extra.getInt("cycle_time");
			newExtra.locationOn = extra.getInt("location_on");
			newExtra.transition = extra.getInt("transition");
			newExtra.improveClick = extra.getInt("improve_click");
			try {
				newExtra.closeAdOn = extra.getInt("closead_on");
			} catch (Exception e) {
				newExtra.closeAdOn = 0;
			}
			// Runs only after this instance got an HTTP 200 config. sendLocationData itself limits
			// reporting to once.
			if (ifGetInfo && newExtra.locationOn == 0) {
				sendLocationData(false);
			}
			try {
				newExtra.adFirst = extra.getInt("adf");
			} catch (Exception e) {
				newExtra.adFirst = 0;
			}
			try {
				newExtra.timestamp = extra.getString("timestamp");
			} catch (Exception e) {
				newExtra.timestamp = "";
			}
			try {
				// An empty or non-numeric version becomes -1, and sdkver falls back to 0 the same
				// way.
				if (TextUtils.isEmpty(extra.getString("version"))) {
					newExtra.version = -1;
				} else {
					newExtra.version = Integer.valueOf(extra
							.getString("version"));
				}
			} catch (Exception e) {
				newExtra.version = -1;
			}
			try {
				if (TextUtils.isEmpty(extra.getString("sdkver"))) {
					newExtra.SDKversion = 0;
				} else {
					newExtra.SDKversion = Integer.valueOf(extra
							.getString("sdkver"));
				}
			} catch (Exception e) {
				newExtra.SDKversion = 0;
			}
			try {
				newExtra.packageName = extra.getString("package");
			} catch (Exception e) {
				newExtra.packageName = "";
			}
			SharedPreferences prefs = ((Context) this.contextReference.get())
					.getSharedPreferences(this.keyAlveLin, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// Stores the server timestamp, which fetchConfig later sends back, and the local time,
			// which the expiry checks compare against configExpireTimeout.
			editor.putString(keyAlveLin + adType + AlveLinManager.PREFS_STRING_COUNTRY
					+ AlveLinManager.PREFS_STRING_GETINFOTIME,
					newExtra.timestamp);
			editor.putLong(keyAlveLin + adType + AlveLinManager.PREFS_STRING_COUNTRY
					+ AlveLinManager.PREFS_STRING_TIMESTAMP, System
					.currentTimeMillis());
			// Committed before the colour objects are read, so a missing colour key does not undo
			// these writes.
			editor.commit();
			JSONObject backgroundColor = extra
					.getJSONObject("background_color_rgb");
			newExtra.bgRed = backgroundColor.getInt("red");
			newExtra.bgGreen = backgroundColor.getInt("green");
			newExtra.bgBlue = backgroundColor.getInt("blue");
			// Alpha is multiplied by 255, so a value of 1 becomes 255 (fully opaque) and 0 stays
			// 0.
			newExtra.bgAlpha = backgroundColor.getInt("alpha") * 255;

			JSONObject textColor = extra.getJSONObject("text_color_rgb");
			newExtra.fgRed = textColor.getInt("red");
			newExtra.fgGreen = textColor.getInt("green");
			newExtra.fgBlue = textColor.getInt("blue");
			newExtra.fgAlpha = textColor.getInt("alpha") * 255;

		} catch (JSONException e) {
			Log.e(AlveLinUtil.ALVELIN, "Exception in parsing config.extra JSON. This may or may not be fatal.", e);
		}

		// Assigned even after a JSON error, so the fields read before the error are kept.
		this.extra = newExtra;
	}

	/**
	 * Collects every string in the array. On any JSON error it returns null rather than a partial
	 * list.
	 */
	private List parseImageJson(final JSONArray jsonImageList) {
		String imageUrlString;
		List imageUrlList = new ArrayList();

		try {
			for (int i = 0; i < jsonImageList.length(); i++) {
				imageUrlString = jsonImageList.getString(i);
				if (imageUrlString != null) {
					imageUrlList.add(imageUrlString);
				}
			}
		} catch (JSONException e) {
			Log.e(AlveLinUtil.ALVELIN, "JSONException in parsing image JSON. This may or may not be fatal.", e);
			return null;
		}

		return imageUrlList;
	}

	/**
	 * All four fields are required, and a missing one returns null. The image is downloaded on the
	 * calling thread, and a failed download leaves image null but keeps the Mogo.
	 */
	private Mogo parseMogoJsonString(final String jsonString) {
		Mogo mogo = new Mogo();
		try {

			JSONObject jsonObject = new JSONObject(jsonString);

			mogo.type = jsonObject.getInt("banner_type");
			mogo.imageLink = jsonObject.getString("img_url");
			mogo.link = jsonObject.getString("redirect_url");
			mogo.description = jsonObject.getString("ad_text");
			mogo.image = fetchImage(mogo.imageLink);
		} catch (JSONException jsonException) {
			Log.e(AlveLinUtil.ALVELIN, "Caught JSONException in parseMogoJsonString()", jsonException);
			mogo = null;
		}
		return mogo;
	}

	/**
	 * Parse our offline configuration string. Used since our configuration
	 * method is the same whether we retrieve it from assets or from the
	 * Internet.
	 * 
	 * @param configurationString
	 *            The string containing our parsable JSON data.
	 */
	private void parseOfflineConfigurationString(String configurationString) {
		JSONObject fullConfig;
		JSONObject config;
		try {
			fullConfig = new JSONObject(configurationString);
			// Picks one of four sections of the asset: adType 6 with country "CN" gives
			// fullscreen_cn, and adType 1 with "us" gives banner_en. A null country code throws
			// NullPointerException, which the catch below handles.
			if (adType == AlveLinTargeting.FULLSCREEN_AD) {
				if (countryCode.equalsIgnoreCase("cn")) {
					config = fullConfig.getJSONObject("fullscreen_cn");
				} else {
					config = fullConfig.getJSONObject("fullscreen_en");
				}
			} else {
				if (countryCode.equalsIgnoreCase("cn")) {
					config = fullConfig.getJSONObject("banner_cn");
				} else {
					config = fullConfig.getJSONObject("banner_en");
				}
			}

			SharedPreferences prefs = ((Context) this.contextReference.get())
					.getSharedPreferences(this.keyAlveLin, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// The chosen section is saved to preferences and the cache before it is parsed, so
			// later loads read it like a downloaded config.
			editor.putString(keyAlveLin + this.adType + AlveLinManager.PREFS_STRING_COUNTRY
					+ AlveLinManager.PREFS_STRING_CONFIG, config.toString());
			saveTempConfig(config.toString());
			editor.commit();

			parseExtraJson(config.getJSONObject("extra"));
			parseRationsJson(config.getJSONArray("rations"));

		} catch (JSONException e) {
			Log.e(AlveLinUtil.ALVELIN, "Unable to parse response from JSON. This may or may not be fatal.", e);
			extra = new Extra();
		} catch (NullPointerException e) {
			Log.e(AlveLinUtil.ALVELIN, "Unable to parse response from JSON. This may or may not be fatal.", e);
			extra = new Extra();
		}
	}

	/**
	 * Any missing field, including img_url1 when pngSize is 3, makes it return null. Images are
	 * downloaded on the calling thread, and the icon only when linkType is 2.
	 */
	private PublicCustom parsePublicCustomJsonString(final String jsonString) {
		PublicCustom publicCustom = new PublicCustom();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			publicCustom.type = jsonObject.getInt("ad_type");
			publicCustom.cid = jsonObject.getString("cid");
			publicCustom.imageLink = jsonObject.getString("img_url");
			publicCustom.iconLink = jsonObject.getString("AppIcon");
			publicCustom.appName = jsonObject.getString("AppName");
			publicCustom.link = jsonObject.getString("redirect_url");
			publicCustom.appDes = jsonObject.getString("AppDes");
			publicCustom.adText = jsonObject.getString("ad_text");
			publicCustom.linkType = jsonObject.getInt("link_type");
			publicCustom.launchType = jsonObject.getInt("launch_type");
			publicCustom.imageUrlList = parseImageJson(jsonObject
					.getJSONArray("AppImage"));
			// Rewrites size tokens in the URLs. pngSize 1 or 2 turns icon 76x76 into 38x38.
			// pngSize 3 uses img_url1 when it is not empty, turns the icon into 60x60 and the
			// gallery images from 104x156 into 208x312.
			switch (AlveLinManager.pngSize) {
			case 1:
				publicCustom.iconLink = publicCustom.iconLink.replace("76x76", "38x38");
				break;
			case 2:
				publicCustom.iconLink = publicCustom.iconLink.replace("76x76", "38x38");
				break;
			case 3:
				if (!jsonObject.getString("img_url1").equals("")) {
					publicCustom.imageLink = jsonObject.getString("img_url1");
				}
				publicCustom.iconLink = publicCustom.iconLink.replace("76x76", "60x60");
				for (int j = 0; j < publicCustom.imageUrlList.size(); j++) {
					publicCustom.imageUrlList.set(j, ((String) publicCustom.imageUrlList.get(j))
							.replace("104x156", "208x312"));
				}
				break;
			default:
				break;
			}
			publicCustom.image = fetchImage(publicCustom.imageLink);
			if (publicCustom.linkType == 2) {
				publicCustom.appIcon = fetchImage(publicCustom.iconLink);
			}

		} catch (JSONException jsonException) {
			Log.w(AlveLinUtil.ALVELIN, "No Exchange Ad Show");
			publicCustom = null;
		}
		return publicCustom;
	}


	/**
	 * Builds a fresh list, so rations from an earlier parse are dropped. On a JSON error the
	 * entries parsed so far are kept. The list is sorted by Ration's natural order and rollovers
	 * restarts on it.
	 */
	private void parseRationsJson(final JSONArray jsonRationsArray) {
		Ration ration;
		List newRationsList = new ArrayList();

		totalWeight = 0;

		try {
			for (int i = 0; i < jsonRationsArray.length(); i++) {
				JSONObject rationJson = jsonRationsArray.getJSONObject(i);
				if (rationJson != null) {
					// A ration whose type equals extra.adFirst is set aside as adFirstRation, but
					// only when the array has more than one entry. If several match, the last one
					// wins.
					if (extra.adFirst == rationJson.getInt("type") && jsonRationsArray.length() > 1) {
						adFirstRation = new Ration();
						adFirstRation.nid = rationJson.getString("nid");
						adFirstRation.type = rationJson.getInt("type");
						adFirstRation.name = rationJson.getString("nname");
						adFirstRation.weight = rationJson.getInt("weight");
						adFirstRation.priority = rationJson.getInt("priority");
						adFirstRation.testmodel = rationJson.getInt("testmodel") == 0 ? false : true; 
						

						// Type 8 carries its keys as an object: siteID goes into key and
						// publisherID into key2. Every other type reads key as a plain string.
						switch (adFirstRation.type) {
						case 8:
							JSONObject keyJson = rationJson.getJSONObject("key");
							adFirstRation.key = keyJson.getString("siteID");
							adFirstRation.key2 = keyJson.getString("publisherID");
							break;
						default:
							adFirstRation.key = rationJson.getString("key");
							break;
						}
					} else {
						ration = new Ration();
						ration.nid = rationJson.getString("nid");
						ration.type = rationJson.getInt("type");
						ration.name = rationJson.getString("nname");
						ration.weight = rationJson.getInt("weight");
						ration.priority = rationJson.getInt("priority");
						ration.testmodel = rationJson.getInt("testmodel") == 0 ? false : true; 
						

						switch (ration.type) {
						case 8:
							JSONObject keyJson = rationJson.getJSONObject("key");
							ration.key = keyJson.getString("siteID");
							ration.key2 = keyJson.getString("publisherID");
							break;
						default:
							ration.key = rationJson.getString("key");
							break;
						}

						// Only rations in the list add to totalWeight; adFirstRation does not.
						totalWeight += ration.weight;
						newRationsList.add(ration);
					}
				}
			}

		} catch (JSONException e) {
			Log.e(AlveLinUtil.ALVELIN, "JSONException in parsing config.rations JSON. This may or may not be fatal.", e);
		}

		Collections.sort(newRationsList);

		this.rationsList = newRationsList;
		rollovers = this.rationsList.iterator();
	}

	/**
	 * For Testing if Offline File exists
	 * 
	 * @return boolean
	 */
	private boolean readOfflineFile() {
		try {
			InputStream is = ((Context) contextReference.get()).getAssets().open(keyAlveLin + ".config");
			parseOfflineConfigurationString(convertStreamToString(is));
		} catch (IOException ioException) {
			Log.e(AlveLinUtil.ALVELIN, "No Offline File");
			return false;
		}

		return true;
	}
	
	/**
	 * Country segment of every preference and cache key. It starts as "cn", and setLocation
	 * switches it to "en" for all instances when given any other code.
	 */
	private static String PREFS_STRING_COUNTRY= "cn";

	/**
	 * Keeps only the newest config string, under a key that includes the ad type and country
	 * segment.
	 */
	private void saveTempConfig(String tempConfigString) {
		tempConfig.clear();
		tempConfig.put(keyAlveLin + adType + AlveLinManager.PREFS_STRING_COUNTRY
				+ AlveLinManager.PREFS_STRING_TEMPCONFIG, tempConfigString);
	}

	/**
	 * Moves to the next URL in URL_INDEXARRAY and fetches again, which can chain back here.
	 * Starting at 0, it tries slots 1, 2 and 3, then sets isGetInfo even though no config arrived
	 * and starts over at slot 0 for the next fetch.
	 */
	void searchURL(){
		URL_INDEX++;
		if (URL_INDEX < 4) {
			AlveLinUtil.changeURL(AlveLinManager.testMode, URL_INDEXARRAY[URL_INDEX]);
			fetchConfig();
		}else{
			isGetInfo = true;
			URL_INDEX = 0;
		}
	}
	
	public static void setConfigExpireTimeout(long expireTimeoutMillis) {
		AlveLinManager.configExpireTimeout = expireTimeoutMillis;
	}

	/**
	 * Helper method to convert an InputStream to String.
	 * 
	 * @param is
	 *            The InputStream to convert.
	 * @return The String representation of the InputStream.
	 */
	public String convertStreamToString(InputStream is) {
		/*
		 * To convert the InputStream to String we use the
		 * BufferedReader.readLine() method. We iterate until the BufferedReader
		 * return null which means there's no more data to read. Each line will
		 * appended to a StringBuilder and returned as String.
		 */
		BufferedReader rd = new BufferedReader(new InputStreamReader(is), 8192);
		StringBuilder sb = new StringBuilder();
		try {
			String line;
			while ((line = rd.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException ioException) {
			Log.e(AlveLinUtil.ALVELIN, "Caught IOException in convertStreamToString()", ioException);
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException ioException) {
				Log.e(AlveLinUtil.ALVELIN, "Caught IOException in convertStreamToString()", ioException);
				return null;
			}
		}
		return sb.toString();
	}
	
	/**
	 * Connects over HTTP to retrieve a config data.
	 */
	public void fetchConfig() {
		Context context = (Context) contextReference.get();
		if (context == null) {
			return;
		}
		
		// Applies the URL for the current slot, so a retry through searchURL uses the next base
		// URL.
		AlveLinUtil.changeURL(AlveLinManager.testMode, URL_INDEXARRAY[URL_INDEX]);

		SharedPreferences prefs = context.getSharedPreferences(this.keyAlveLin, Context.MODE_PRIVATE);

		String preferenceSavedConfigString = "";
		// Saved config is read only on the first pass and outside expressMode. On later passes it
		// stays empty, so the fallbacks below see nothing saved.
		if (!expressMode && URL_INDEX == 0) {
			preferenceSavedConfigString = prefs.getString(keyAlveLin + adType + AlveLinManager.PREFS_STRING_COUNTRY
					+ AlveLinManager.PREFS_STRING_CONFIG, "");
		}
		// Server timestamp stored by parseExtraJson. When present outside expressMode, which reads
		// no saved config, it is sent as a timestamp parameter, and a body of ["empty"] is then
		// handled below by reusing the saved config.
		String getInfoTime = prefs.getString(keyAlveLin + adType + AlveLinManager.PREFS_STRING_COUNTRY
				+ AlveLinManager.PREFS_STRING_GETINFOTIME, null);

		Log.i(AlveLinUtil.ALVELIN, "Stored config info not present or expired, fetching fresh data");
		// Maps adType to the request type: 1 gives 2, 2 to 5 give 8, 7 gives 32, 6 gives 128, and
		// anything else gives 2.
		int type = 0;
		if (adType == AlveLinTargeting.PHONE_BANNER_AD) {
			type = 2;
		} else if (adType == AlveLinTargeting.APad_BIG_BANNER_AD || adType == AlveLinTargeting.APad_SMALL_BANNER_AD
				|| adType == AlveLinTargeting.APad_RECTANGLE_AD || adType == AlveLinTargeting.APad_SKYSCRAPER_AD) {
			type = 8;
		} else if (adType == AlveLinTargeting.VIDEO_AD) {
			type = 32;
		} else if (adType == AlveLinTargeting.FULLSCREEN_AD) {
			type = 128;
		} else {
			type = 2;
		}
		String getUrl = String.format(AlveLinUtil.urlConfig, this.keyAlveLin, 287, type,
				this.countryCode);
		if (!expressMode && !TextUtils.isEmpty(getInfoTime)) {
			getUrl += "&timestamp=" + getInfoTime.replace(" ", "%20");
		}
		HttpGet httpget = new HttpGet(getUrl);

		// Ten-second connect and read timeouts, so a dead URL fails over fairly quickly.
		BasicHttpParams dhttpparam = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(dhttpparam, GETINFO_TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(dhttpparam, GETINFO_TIMEOUT_TIME);
		if (proxy != null)
			dhttpparam.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);

		HttpClient httpclient = new DefaultHttpClient(dhttpparam);
		String newConfigString;
		String responseString = preferenceSavedConfigString;
		boolean fetchSuccess = false;
		try {
			HttpResponse response = httpclient.execute(httpget);
			newConfigString = "Showing Config:\n"
					+ " Mogo_ID: %s\n"
					+ " CountryCode: %s";
			newConfigString = String.format(newConfigString, this.keyAlveLin, this.countryCode);

			Log.d(AlveLinUtil.ALVELIN, newConfigString);

			Log.d(AlveLinUtil.ALVELIN, response.getStatusLine().toString());
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				// A non-200 response keeps the saved text but leaves fetchSuccess false, so the
				// retry logic below still runs.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					responseString = preferenceSavedConfigString;
				} else {
					// Any 200 response starts sendDataRunnable right away on the scheduler.
					ifGetInfo = true;
					scheduler.schedule(sendDataRunnable, 0, TimeUnit.SECONDS);
					responseString = convertStreamToString(entity.getContent());
					// Newlines are stripped first because convertStreamToString appends "\n" to
					// every line.
					if (!responseString.replace("\n", "").equals("[\"empty\"]")) {
						// A failure while storing keeps the fetched string for the retry below
						try {
							Log.d(AlveLinUtil.ALVELIN, "Prefs{" + this.keyAlveLin + "}: {\"" + AlveLinManager.PREFS_STRING_CONFIG + "\": \""
									+ responseString + "\"}");
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString(keyAlveLin + adType + AlveLinManager.PREFS_STRING_COUNTRY
									+ AlveLinManager.PREFS_STRING_CONFIG, responseString);
							editor.putLong(keyAlveLin + adType + AlveLinManager.PREFS_STRING_COUNTRY
									+ AlveLinManager.PREFS_STRING_TIMESTAMP, System
									.currentTimeMillis());
							editor.commit();
							// Parsing happens after the commit. If it throws, the stored text is
							// already saved and the retry path below gets the fetched string.
							parseConfigurationString(responseString);
							isGetInfo = true;
							fetchSuccess = true;
						} catch (Exception e) {
							Log.w(AlveLinUtil.ALVELIN, "Caught Exception in fetchConfig()");
						}
					} else {
						// For ["empty"], the saved config is parsed only on the first pass, the
						// only pass that read it. isGetInfo is not set on this path.
						if (!expressMode && URL_INDEX == 0) {
							parseConfigurationString(preferenceSavedConfigString);
						}
						responseString = preferenceSavedConfigString;
						fetchSuccess = true;
					}
				}
			} else {
				// A response without a body counts as success, and nothing is parsed.
				fetchSuccess = true;
			}
		} catch (Exception e) {
			responseString = preferenceSavedConfigString;
			Log.w(AlveLinUtil.ALVELIN, "Caught Exception in fetchConfig()");
		}

		// With no text at all, the first pass tries the asset file, then searchURL runs at once on
		// this thread. With saved text, the first pass parses it and searchURL runs as a task on
		// the scheduler. For example, a first-URL timeout with a saved config makes ads use the
		// saved config while the next URL is tried in the background.
		if (!fetchSuccess) {
			if (TextUtils.isEmpty(responseString)) {
				if (!expressMode && URL_INDEX == 0) {
					readOfflineFile();
				}
				searchURL();
			} else {
				if (!expressMode && URL_INDEX == 0) {
					parseConfigurationString(responseString);
				}
				scheduler.schedule(searchURLRunnable, 0, TimeUnit.SECONDS);
			}
		}
	}

	/**
	 * Downloads on the calling thread and returns null on any failure, including a malformed URL.
	 */
	public Drawable fetchImage(String urlString) {
		Drawable drawable = null;
		try {
			URL url = new URL(urlString);
			InputStream is = (InputStream) url.getContent();
			drawable = Drawable.createFromStream(is, "src");
			is.close();
		} catch (Exception exception) {
			Log.w(AlveLinUtil.ALVELIN, "Unable to fetchImage(): ", exception);
		}
		return drawable;
	}

	/**
	 * Get Current location's city name
	 */
	public void getCityName(double latitude, double longitude) {
		// Returns at once; the lookup runs as a CityNameTask on the scheduler thread.
		scheduler.schedule(new CityNameTask(this, latitude, longitude), 0, TimeUnit.SECONDS);
	}

	/**
	 * Cache first with expiry. An empty cache fetches. A cache stored at least configExpireTimeout
	 * ago fetches instead of parsing, so with the default 30 minutes a config stored 20 minutes
	 * ago is parsed and one stored 30 minutes ago is fetched again. A missing timestamp reads as
	 * -1 and always counts as expired.
	 */
	public void getConfigurationPriority() {
		Context context = (Context) contextReference.get();
		if (context == null) {
			return;
		}
		String configString = (String) tempConfig.get(keyAlveLin + adType + AlveLinManager.PREFS_STRING_COUNTRY
				+ AlveLinManager.PREFS_STRING_TEMPCONFIG);
		SharedPreferences prefs = context.getSharedPreferences(this.keyAlveLin, Context.MODE_PRIVATE);
		long lastFetchTime = prefs.getLong(keyAlveLin + adType + AlveLinManager.PREFS_STRING_COUNTRY
				+ AlveLinManager.PREFS_STRING_TIMESTAMP, -1);
		if (TextUtils.isEmpty(configString)) {
			fetchConfig();
		} else {
			if (System.currentTimeMillis() >= (lastFetchTime + AlveLinManager.configExpireTimeout)) {
				fetchConfig();
			} else {
				parseConfigurationString(configString);
			}
		}
	}

	public Extra getExtra() {
		return extra;
	}

	/**
	 * Uses a client with default timeouts. Returns null on network errors, on a response without a
	 * body, or when the JSON lacks a required field.
	 */
	public Mogo getMogo(String pointID) {

		HttpClient httpClient = new DefaultHttpClient();
		if (proxy != null)
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		String url = String.format(AlveLinUtil.urlMogo, this.keyAlveLin, pointID, this.deviceIDHash
				, this.countryCode, 287, this.networkType, this.os, this.deviceName);
		HttpGet httpRequest = new HttpGet(url);

		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			Log.d(AlveLinUtil.ALVELIN, httpResponse.getStatusLine().toString());
			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity != null) {
				return parseMogoJsonString(convertStreamToString(httpEntity.getContent()));
			}

		} catch (ClientProtocolException clientProtocolException) {
			Log.e(AlveLinUtil.ALVELIN, "Caught ClientProtocolException in getMogo()", clientProtocolException);
		} catch (IOException ioException) {
			Log.e(AlveLinUtil.ALVELIN, "Caught IOException in getMogo()", ioException);
		}
		return null;
	}

	public PublicCustom getPublicCustom(String pointID, int nid) {
		HttpClient httpClient = new DefaultHttpClient();
		if (proxy != null)
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		String url;
		// nid picks the URL template: 45, 48 and 54 each have their own, and any other value uses
		// the custom template.
		if (nid == 45) {
			url = String.format(AlveLinUtil.urlExchange, this.keyAlveLin, this.adType, this.countryCode, this.deviceIDHash, networkType);
		} else if (nid == 48) {
			url = String.format(AlveLinUtil.urlPremium, this.keyAlveLin, pointID, this.deviceIDHash, this.adType,
					287, this.countryCode, networkType);
		} else if (nid == 54) {
			url = String.format(AlveLinUtil.urlRecommend, this.keyAlveLin, pointID, this.deviceIDHash, this.adType,
					287, this.countryCode, networkType);
		} else {
			url = String.format(AlveLinUtil.urlCustom, this.keyAlveLin, pointID, this.deviceIDHash,
					this.countryCode, this.adType);
		}
		if (!TextUtils.isEmpty(cityName)) {
			url += "&area=" + URLEncoder.encode(cityName);
		}
		HttpGet httpRequest = new HttpGet(url);
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			Log.d(AlveLinUtil.ALVELIN, httpResponse.getStatusLine().toString());
			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity != null) {
				return parsePublicCustomJsonString(convertStreamToString(httpEntity.getContent()));
			}
		} catch (ClientProtocolException clientProtocolException) {
			Log.e(AlveLinUtil.ALVELIN, "Caught ClientProtocolException in getAd()", clientProtocolException);
		} catch (IOException ioException) {
			Log.e(AlveLinUtil.ALVELIN, "Caught IOException in getAd()", ioException);
		}

		return null;
	}

	/**
	 * Get a random Ration from rationsList, using pseudorandom weighting
	 * (virtual dice roll), and return it.
	 * 
	 * @return Randomly picked Ration.
	 */
	public Ration getRandomRation(Ration previousRation) {
		Ration pickedRation = null;
		Random random = new Random();

		totalWeight = 100;
		// In the improveClick path, the previous ration goes to the end of a copy matched by nid,
		// and the range shrinks by its weight. With A50, B30, C20 and A as the previous ration,
		// the point lies below 50, so B or C is picked and A only wins when the others sum to less
		// than the point.
		if (previousRation != null && extra.improveClick != 0) {
			tempRationsList.clear();
			for (int i = 0; i < rationsList.size(); i++) {
				if (!((Ration)rationsList.get(i)).nid.equals(previousRation.nid)) {
					tempRationsList.add(rationsList.get(i));
				}
			}
			
			double dropPercent = previousRation.weight;
			tempRationsList.add(previousRation);
			double pinpoint = (random.nextDouble() * (totalWeight - dropPercent));
			// Rollovers now follow the reordered copy rather than rationsList.
			rollovers = tempRationsList.iterator(); // Initialize a new rollover
			Log.d(AlveLinUtil.ALVELIN, "Dart is <" + pinpoint + "> of <" + totalWeight + ">");
			double d = 0.0D;
			for (Iterator it = tempRationsList.iterator(); it.hasNext();) {
				pickedRation = (Ration) it.next();
				d += pickedRation.weight;
				if (d >= pinpoint) {
					break;
				}
			}
			randomRation = pickedRation;
			return pickedRation;
		}else{
			
			double pinpoint = (random.nextDouble() * totalWeight);
	
			Log.d(AlveLinUtil.ALVELIN, "Dart is <" + pinpoint + "> of <" + totalWeight + ">");
		
			double d = 0.0D;
			for (Iterator it = rationsList.iterator(); it.hasNext();) {
				pickedRation = (Ration) it.next();
				d += pickedRation.weight;
				if (d >= pinpoint) {
					break;
				}
			}
			randomRation = pickedRation;
			return pickedRation;
		}
	}

	public Ration getRation(Ration previousRation) {
		Ration ration;
		// Returns adFirstRation on every call while adFirst is non-zero, the ration exists and the
		// flag is set. After setAdFirst(false), one random pick follows and the flag is set again.
		if (extra.adFirst != 0 && adFirstRation != null && adFirstFlag) {
			ration = adFirstRation;
		} else {
			adFirstFlag = true;
			ration = this.getRandomRation(previousRation);
		}
		return ration;
	}

	/**
	 * Returns the next ration from rollovers, or null when none is left or nothing was parsed.
	 * lastRation records the first ration taken. If that ration has the same type as randomRation,
	 * one more is taken without checking it again: with rollovers A(type 1), B(type 1) and
	 * randomRation of type 1, B is returned.
	 */
	public Ration getRollover() {
		if (rollovers == null)
			return null;

		if (rollovers.hasNext()) {
			Ration ration = (Ration) rollovers.next();
			lastRation = ration;
			if (randomRation != null && randomRation.type == ration.type) {
				// Try one more time if it's a duplicate
				if (rollovers.hasNext()) {
					ration = (Ration) rollovers.next();
				} else {
					ration = null;
				}
			}

			return ration;
		} else {
			return null;
		}
	}

	/**
	 * Looks in the in-memory cache, then preferences, then the asset, then the network. A cached
	 * config is parsed first and refreshed afterwards if expired. Without a cache, stored or asset
	 * data is used and getInfoRunnable is scheduled. If neither exists, it only calls fetchConfig.
	 */
	public void offlineConfigurationPriority() {
		Context context = (Context) contextReference.get();
		if (context == null) {
			return;
		}
		Log.i(AlveLinUtil.ALVELIN, "Using stored config data");

		String configString = (String) tempConfig.get(keyAlveLin + adType + AlveLinManager.PREFS_STRING_COUNTRY
				+ AlveLinManager.PREFS_STRING_TEMPCONFIG);
		SharedPreferences prefs = context.getSharedPreferences(this.keyAlveLin, Context.MODE_PRIVATE);
		long lastFetchTime = prefs.getLong(keyAlveLin + adType + AlveLinManager.PREFS_STRING_COUNTRY
				+ AlveLinManager.PREFS_STRING_TIMESTAMP, -1);

		if (TextUtils.isEmpty(configString)) {
			String preferenceSavedConfigString = prefs.getString(keyAlveLin + adType + AlveLinManager.PREFS_STRING_COUNTRY
					+ AlveLinManager.PREFS_STRING_CONFIG, "");
			if (TextUtils.isEmpty(preferenceSavedConfigString)) {
				if (!readOfflineFile()) {
					fetchConfig();
					return;
				}
			} else {
				parseConfigurationString(preferenceSavedConfigString);
			}
			scheduler.schedule(getInfoRunnable, 0, TimeUnit.SECONDS);
		} else {
			parseConfigurationString(configString);
			if (System.currentTimeMillis() >= (lastFetchTime + AlveLinManager.configExpireTimeout)) {
				fetchConfig();
			}
		}
	}

	public void resetRollover() {
		// Restarts the walk at the first ration of rationsList and drops any improveClick order.
		rollovers = rationsList.iterator();
	}

	/**
	 * if location
	 * 
	 * @param useLocation
	 *            if location is get.
	 */
	public void sendLocationData(boolean useLocation) {
		if (!isSendLocation) {
			LocationReportRunnable reportRunnable = new LocationReportRunnable(this, useLocation);
			scheduler.schedule(reportRunnable, 0, TimeUnit.SECONDS);
			isSendLocation = true;
		}
	}

	public void setAdFirst(boolean flag) {
		adFirstFlag = flag;
	}

	/**
	 * Country code from setLocation. It is compared with "cn" ignoring case and inserted into
	 * every request URL.
	 */
	String countryCode;

	/**
	 * A code other than "cn" switches the shared key segment to "en" for all instances. A later
	 * "cn" does not switch it back.
	 */
	public void setLocation(String location) {
		countryCode = location;
		if (!countryCode.equalsIgnoreCase("cn")) {
			AlveLinManager.PREFS_STRING_COUNTRY = "en";
		}
	}

	/**
	 * One worker thread per manager, so fetch retries, data sending, city lookup and location
	 * reports run one at a time in the order they were submitted.
	 */
	public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

	/**
	 * Task objects are built once during field initialisation, before the constructor body runs,
	 * and are reused for every scheduling. Each receives this manager.
	 */
	private Runnable getInfoRunnable = new GetInfoTask(this);

	private Runnable sendDataRunnable = new SendDataTask(this);

	private Runnable searchURLRunnable = new SearchUrlTask(this);

	/**
	 * When true, fetchConfig never reads, parses or falls back to the saved config or the asset
	 * file; offlineConfigurationPriority does not check it.
	 */
	private boolean expressMode;
}
