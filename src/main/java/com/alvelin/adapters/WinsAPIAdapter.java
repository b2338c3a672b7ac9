/*
 * Serves a banner from an HTTP ad service. handle schedules a load task, and getWinsAD builds a
 * JSON request from device data held by the layout's manager. It encrypts that request with a key
 * derived from the app key, POSTs it, then decrypts and parses the reply into a WinsAD. The static
 * winsAD field holds the ad that click and displayWinsAD read. displayWinsAD shows the ad's image
 * link in a WebView and then schedules the next rotation. Click replies go to
 * parseWinsADClickJsonString, which can start retry threads, limited by the shared index counter.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alvelin.AlveLinLayout;
import com.alvelin.encryption.CryptUtils;
import com.alvelin.obj.Ration;
import com.alvelin.obj.WinsAD;
import com.alvelin.util.AlveLinUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for WINS
 * 威思 
 */
public class WinsAPIAdapter  extends AlveLinAdapter {
	
	/**
	 * Shared by every instance; click and displayWinsAD both read whatever ad was last stored
	 * here.
	 */
	static WinsAD winsAD;
	/**
	 * Only incremented in this class, so at most three click retries are started in total while
	 * the class stays loaded.
	 */
	private static int index = 0;//最多请求三次
	public WinsAPIAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		super(alveLinLayout, ration);
	}
	
	static WinsAD getWinsAD(AlveLinLayout alveLinLayout, String appKey){
		String os = alveLinLayout.alveLinManager.os;
		String devid = alveLinLayout.alveLinManager.deviceIDHash;
		int width = alveLinLayout.alveLinManager.width;
		int height = alveLinLayout.alveLinManager.height;
		// Build.VERSION.SDK is the API level as text. For example, "8" is parsed to 8 and then
		// sent back as the string "8".
		int deviceosversion = Integer.parseInt(Build.VERSION.SDK);
		String version = "1.3";
		String devicename = alveLinLayout.alveLinManager.deviceName;
		String partnerId = "YOUR_PARTNER_ID";
		try { 
            JSONObject jsonParam = new JSONObject(); 
            // A JSONException here is only logged, so the request still goes out with whatever
            // fields were put before the failure.
            try {
            	jsonParam.put("os", os);        
            	jsonParam.put("devid", devid);
            	jsonParam.put("appkey", appKey);
            	jsonParam.put("width", String.valueOf(width));
            	jsonParam.put("height", String.valueOf(height));
            	jsonParam.put("deviceosversion", String.valueOf(deviceosversion));
            	jsonParam.put("version", version);
            	jsonParam.put("devicename", devicename);
            	jsonParam.put("PartnerID", partnerId); 
            } catch(JSONException jsonE) {
            	Log.e(AlveLinUtil.ALVELIN,"getWinsAD()",jsonE);
            }
            String server = "http://api.winsmedia.net/webviewAdReq";
            URL url = new URL(server);
            HttpURLConnection con = (HttpURLConnection)url.openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("content-type","application/x-www-form-urlencoded");
            // The app key travels as a header and is also the basis, through getKey, of the key
            // that encrypts the body.
            con.addRequestProperty("appkey",appKey);
            // Connecting and reading each time out after 10 seconds. A timeout surfaces as an
            // IOException, which is caught below and leads to a null result.
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(con.getOutputStream()));
            // The request and the reply use the same key from getKey(appKey) and the same false
            // flag, so both directions follow one scheme.
            writer.write(CryptUtils.encrypt(jsonParam.toString(), CryptUtils.getKey(appKey), false)); 
            writer.close();
            
            InputStream inputStream = con.getInputStream();
            String st = alveLinLayout.alveLinManager.convertStreamToString(inputStream);
            String toStr = CryptUtils.decrypt(st,CryptUtils.getKey(appKey), false);
            // The result is null when errorcode is not "0" or the reply is malformed, and also
            // when the network fails.
            return parseWinsADJsonString(toStr);
        }catch (IOException e) { 
            Log.e(AlveLinUtil.ALVELIN,"Caught IOException in WinsAD", e);
        }
		return null;
	}
	
	/**
	 * Reads errorcode from a click-report reply. Any value other than "0" starts a new click task
	 * for the same ad on a fresh thread, until the shared counter reaches three. Malformed JSON is
	 * only logged and never retried.
	 */
	static void parseWinsADClickJsonString(String jsonString,String appKey,AlveLinLayout alveLinLayout,WinsAD ad) {
		String errorCode = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			errorCode = json.getString("errorcode");
			if(!errorCode.equals("0") && index < 3) {
				index++;
				// 请求3次
				WinsAdClickTask retry = new WinsAdClickTask(alveLinLayout,appKey);
				retry.ad = ad;
				new Thread(retry).start();
			}
		} catch (JSONException e) {
			Log.w(AlveLinUtil.ALVELIN, "Wins click reply", e);
		}
	}
	
	/**
	 * A WinsAD is built only for errorcode "0". Any other code logs errormsg and returns null, and
	 * a missing required key returns null through the JSONException handler.
	 */
	private static WinsAD parseWinsADJsonString(String jsonString) {
		WinsAD winsAD = new WinsAD();
		String errorCode = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			errorCode = json.getString("errorcode");
			if (errorCode.equals("0")) {
				winsAD.adid = json.getString("adid");
				winsAD.pushString = json.getString("pushstring");
				winsAD.refreshTime = Integer.valueOf(json.getString("refreshtime"));
				// A missing or non-integer showtype falls back to 2. In that case width, height
				// and the image are never read.
				try {
					winsAD.showType = json.getInt("showtype");
				} catch(Exception e) {
					//默认展现banner
					winsAD.showType = 2;
				}
				JSONArray typeValueJsons = json.getJSONArray("typevalue");
				winsAD.clickType = Integer.valueOf(json.getString("clicktype"));
				winsAD.typeValue = new ArrayList<String>();
				for (int j = 0; j < typeValueJsons.length(); j++) {
					winsAD.typeValue.add(typeValueJsons.getString(j));
				}
				// Only showType 1 reads the size and the image URL, and it downloads the image on
				// the calling thread.
				if(winsAD.showType == 1) {
					winsAD.width = Integer.valueOf(json.getString("width"));
					winsAD.height = Integer.valueOf(json.getString("height"));
					winsAD.imageLink = json.getString("image");
					winsAD.image = fetchImage(winsAD.imageLink);
				}
				
				return winsAD;
			} else {
				Log.w(AlveLinUtil.ALVELIN, json.getString("errormsg"));
				return null;
			}
		} catch (JSONException e) {
			
			Log.w(AlveLinUtil.ALVELIN, "No WinsAD Ad Show", e);
			return null;
		}
	}
	
	/**
	 * Returns null when the URL cannot be opened or decoded; the failure is logged and not thrown.
	 */
	private static Drawable fetchImage(String urlString) {

		Drawable drawable = null;
		InputStream is = null;
		try {
			is = (InputStream) new URL(urlString).getContent();
			drawable = Drawable.createFromStream(is, "src");
			is.close();
		} catch (Exception e) {
			Log.w(AlveLinUtil.ALVELIN, "Unable to fetchImage(): ", e);
		}
		return drawable;
	}
	
	@Override
	public void handle() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		
		if (alveLinLayout != null) {
			// Loading runs on the layout's scheduler with zero delay, so the network work stays
			// off the caller's thread.
			alveLinLayout.scheduler.schedule(new WinsAdLoadTask(this, ration), 0,
					TimeUnit.SECONDS);
		}
	}
	
	@Override
	public void click() {
		// Only image ads (showType 1) with at least one typevalue entry react. The click is
		// counted, the first entry is opened as a VIEW intent, and the click is then reported on a
		// new thread.
		if(winsAD.typeValue.size() > 0) {
			if (winsAD.showType == 1) { //展现图片
				AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
				Context context = alveLinLayout.activityReference.get();
				alveLinLayout.countClick();
				//用户点击后，调用点击接口
				Intent i = new Intent("android.intent.action.VIEW", Uri
						.parse(winsAD.typeValue.get(0)));
				// FLAG_ACTIVITY_NEW_TASK lets the viewer start in its own task.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				context.startActivity(i);
				//发送点击请求
				new Thread(new WinsAdClickTask(alveLinLayout, this.ration.key)).start();
			}
		
		} else {
			Log.w(AlveLinUtil.ALVELIN,
					"In onInterceptTouchEvent(), but custom or custom.link is null");
		}
	}
	
	@Override
	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "WinsAD Finished");
		
	}
	
	/**
	 * Places a WebView that fills the parent's width and is 50 density-scaled units tall. It loads
	 * an img tag for the stored image link, clears the cached Drawable, resets the rollover count
	 * and schedules the next rotation.
	 */
	public void displayWinsAD(){
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		Activity activity = alveLinLayout.activityReference.get();
		if (activity == null) {
			return;
		}
		double density = AlveLinUtil.getDensity(activity);
		Log.d(AlveLinUtil.ALVELIN, "Serving WinsAD type: banner");
		final WebView wv = new WebView(activity);
		
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, (int)AlveLinUtil.convertToScreenPixels(50, density));

		//填充layout进行展现
		alveLinLayout.addView(wv,rl);
		String data = "<body style=\"padding:0; margin:0\">" +
				"<img src=\"" +TextUtils.htmlEncode(String.valueOf(winsAD.imageLink))+"\" width=320 height=50 border=0 align=\"middle\"" +
				" /></body>";
		wv.loadData(data, "text/html", "UTF-8");
		wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		alveLinLayout.pushSubView(wv,52);
		// The WebView fetches the image from its URL itself, so the downloaded Drawable is no
		// longer kept.
		winsAD.image = null;
		alveLinLayout.alveLinManager.resetRollover();
		alveLinLayout.rotateThreadedDelayed();
	}
}
