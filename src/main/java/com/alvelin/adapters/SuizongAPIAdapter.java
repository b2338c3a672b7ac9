/*
 * Fetches one banner ad from the Suizong HTTP API and shows it in a WebView inside the layout.
 * handle() resets the per-ad state and schedules a request runnable. requestSuizongAD() posts
 * three signed calls in order: ad request, body fetch, then a show report started on its own
 * thread. Each call goes through httpRequest(), which reads the static url set just before it and
 * writes results into the shared suizongAD. displaySuizongAD() renders the fetched HTML, and
 * click() reuses the request headers to send a signed click report.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alvelin.AlveLinLayout;
import com.alvelin.encryption.MD5;
import com.alvelin.encryption.SHA1;
import com.alvelin.obj.Ration;
import com.alvelin.obj.SuizongAD;
import com.alvelin.util.AlveLinUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SuizongAPIAdapter extends AlveLinAdapter {
	private AlveLinLayout alveLinLayout;
	/**
	 * Screen density, copied from AlveLinUtil in handle() and sent as the "density" header.
	 */
	private double density;
	/**
	 * Height in pixels of a 50-unit banner at the current density, used as the WebView height.
	 */
	private double px50;
	/**
	 * Appended to each pcheck before MD5 hashing to form the icheck header.
	 */
	private String serial_key = "YOUR_SERIAL_KEY";
	/**
	 * Holds the current ad's fields and body; handle() replaces it so nothing carries over from a
	 * previous ad.
	 */
	SuizongAD suizongAD;
	/** The ad request's headers; the show and click reports send them again with the ad's adid and updatetime. */
	private HashMap requestMaps;
	
	/**
	 * Shared by all instances and filled on first use, so the local address is looked up once per
	 * process unless it came back empty.
	 */
	public static String ip;
	public static final int CONTENT_BUF_SIZE = 4096;
	/**
	 * Endpoint of the next connection; createConnection() reads it, so every call site must set it
	 * first.
	 */
	private static String url = "";
	static final String API = "http://api.suizong.com/mobile/";
	
	public SuizongAPIAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		super(alveLinLayout, ration);
	}
	
	/**
	 * Opens a connection to the current static url, applies every header from the map and writes
	 * postData as the body. The body is always written, so doOutput must be true; the caller owns
	 * the returned connection and must disconnect it.
	 */
	public static HttpURLConnection createConnection(HashMap headers, String postData, String method,
			boolean doInput, boolean doOutput, boolean useCaches, boolean instanceFollowRedirects, int connectTimeout,
			int readTimeout) throws IOException
	{
		HttpURLConnection httpUrlConn = (HttpURLConnection) new URL(url).openConnection();
		httpUrlConn.setDoInput(doInput);
		httpUrlConn.setDoOutput(doOutput);
		httpUrlConn.setRequestMethod(method);
		httpUrlConn.setUseCaches(useCaches);
		httpUrlConn.setInstanceFollowRedirects(instanceFollowRedirects);
		httpUrlConn.setConnectTimeout(connectTimeout);
		httpUrlConn.setReadTimeout(readTimeout);
		if (headers != null && !headers.isEmpty())
		{
			Set<String> headerKeys = headers.keySet();
			for (String headerKey : headerKeys)
			{
				httpUrlConn.addRequestProperty(headerKey, (String) headers.get(headerKey));
			}
		}
		httpUrlConn.connect();
		OutputStream out = httpUrlConn.getOutputStream();
		out.write(postData.getBytes());
		out.flush();
		out.close();
		return httpUrlConn;
	}

	/**
	 * Returns the first non-loopback address of any interface, IPv4 or IPv6, in enumeration order;
	 * returns "" when none is found or the interfaces can't be listed.
	 */
	private String getLocalIPAddress() {
		Enumeration<NetworkInterface> en;
		try {
			en = NetworkInterface.getNetworkInterfaces();

			while (en.hasMoreElements()) {
				NetworkInterface ni = en.nextElement();
				Enumeration<InetAddress> inetAddresses = ni.getInetAddresses();

				while (inetAddresses.hasMoreElements()) {
					InetAddress ia = inetAddresses.nextElement();

					if (!ia.isLoopbackAddress()) {
						return ia.getHostAddress().toString();
					}
				}
			}

		} catch (SocketException ex) {
			Log.e("Error", ex.toString());
		}
		return "";
	}
	
	/**
	 * postData is both the request body and the selector for how the response is handled. Any
	 * non-200 status or any exception sets status to "2", which makes requestSuizongAD() roll
	 * over.
	 */
	final void httpRequest(HashMap headers, String postData){
		BufferedReader in = null;
		InputStream is = null;
		HttpURLConnection httpUrlConn = null;
		try {		
			httpUrlConn = createConnection(headers, postData,
					"POST", true, true, false, false, 30000, 30000);
			int status = httpUrlConn.getResponseCode();
			if (HttpURLConnection.HTTP_OK == status)
			{
				if(postData.equals(POST_DATA_REQUEST)){
					// the ad description is returned in the response headers
					suizongAD.status = httpUrlConn.getHeaderField("status");
					// If the "status" header is absent, getHeaderField returns null, equals
					// throws, and the catch below sets status "2".
					if(suizongAD.status.equals("1")){
						suizongAD.adid = httpUrlConn.getHeaderField("adid");
						suizongAD.updateTime = httpUrlConn.getHeaderField("updatetime");
						suizongAD.awidth = httpUrlConn.getHeaderField("width");
						suizongAD.aheight = httpUrlConn.getHeaderField("height");
						suizongAD.awidth = httpUrlConn.getHeaderField("width");
						suizongAD.refreshTime = httpUrlConn.getHeaderField("refresh");
						suizongAD.impURL = httpUrlConn.getHeaderField("imps_url");
						suizongAD.clickURL = httpUrlConn.getHeaderField("click_url");
						suizongAD.priceType = httpUrlConn.getHeaderField("price_type");
						suizongAD.price = httpUrlConn.getHeaderField("price");
					}else{
						suizongAD.msg = httpUrlConn.getHeaderField("msg");
						Log.w("SuiZong", suizongAD.msg);
					}
				}else if(postData.equals(POST_DATA_GETBODY)){
					is = httpUrlConn.getInputStream();
					in = new BufferedReader(new InputStreamReader(is), CONTENT_BUF_SIZE);
					String line = null;
					// Lines are concatenated without their line breaks, and each "%20" becomes a
					// space before it is appended to data.
					while((line = in.readLine()) != null)
					{
						suizongAD.data += line.replace("%20", " ");
					}
				}else if(postData.equals(POST_DATA_IMPS)){
					// A 200 on the show report is counted as an impression.
					alveLinLayout.countImpAd();
				}
			}
			else
			{
				suizongAD.status = "2";
			}
		} catch (Exception e) {
			suizongAD.status = "2";
			Log.e("httpRequest", "httpRequest", e);
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (httpUrlConn != null)
				httpUrlConn.disconnect();
		}
	}
	/**
	 * Each value is both the POST body and the tag that httpRequest() switches on.
	 */
	private final static String POST_DATA_REQUEST = "request";
	private final static String POST_DATA_GETBODY = "getbody";
	private final static String POST_DATA_IMPS = "imps";
	
	/**
	 * Signature for the ad request: SHA1 of nine header values joined in a fixed order. A missing
	 * key joins as the text "null", and a hashing error yields null.
	 */
	private String makePcheck(HashMap maps){
		String appkey = (String)maps.get("appkey");
		String uuid = (String)maps.get("uuid");
		String client = (String)maps.get("client");
		String ip = (String)maps.get("ip");
		String density = (String)maps.get("density");
		String aw = (String)maps.get("aw");
		String ah = (String)maps.get("ah");
		String pw = (String)maps.get("pw");
		String ph = (String)maps.get("ph");
		String pcheck = null;
		try {
			pcheck = SHA1.SHA(appkey+uuid+client+ip+density+aw+ah+pw+ph);
		} catch (Exception e) {
		}
		return pcheck;
	}
	
	/**
	 * Signature for the body fetch. Missing adid or updatetime counts as "", so an empty map
	 * hashes an empty string.
	 */
	private String makePcheck4GetBody(HashMap maps){
		String adid = maps.get("adid")==null ? "" : (String)maps.get("adid");
		String updatetime = maps.get("updatetime")==null ? "" : (String)maps.get("updatetime");
		String pcheck = null;
		try {	
			pcheck = SHA1.SHA(adid+updatetime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pcheck;
	}
	
	/**
	 * Signature for show and click reports. It uses the request fields plus adid and updatetime,
	 * in a different order from makePcheck().
	 */
	private String makePcheck4Show(HashMap maps){
		String appkey = (String)maps.get("appkey");
		String uuid = (String)maps.get("uuid");
		String adid = (String)maps.get("adid");
		String updatetime = (String)maps.get("updatetime");
		String client = (String)maps.get("client");
		String ip = (String)maps.get("ip");
		String density = (String)maps.get("density");
		String aw = (String)maps.get("aw");
		String ah = (String)maps.get("ah");
		String pw = (String)maps.get("pw");
		String ph = (String)maps.get("ph");
		String pcheck = null;
		try {
			pcheck = SHA1.SHA(appkey+uuid+client+ip+adid+updatetime+pw+ph+density+aw+ah);
		} catch (Exception e) {
		}
		return pcheck;
	}
	
	/**
	 * Requests an ad, fetches its body and reports the impression.
	 * 
	 * @param alveLinLayout
	 * @param appkey
	 */
	final void requestSuizongAD(final AlveLinLayout alveLinLayout, final String appkey){
		try {
			// Computed only when the cached address is null or empty, so an earlier failed lookup
			// is retried here.
			if(TextUtils.isEmpty(ip)){
				ip = getLocalIPAddress();
			}
			HashMap maps = new HashMap();
			maps.put("appkey", appkey);
			String pcheck, icheck;
			maps.put("uuid", alveLinLayout.alveLinManager.deviceIDHash);
			maps.put("client", "2");
			maps.put("ip", ip);
			maps.put("density", density+"");
			maps.put("pw", alveLinLayout.alveLinManager.width+"");
			maps.put("ph", alveLinLayout.alveLinManager.height+"");
			// The requested ad size is fixed at 320 by 50, whatever the screen's own width and
			// height are.
			maps.put("aw", "320");
			maps.put("ah", "50");
			pcheck = makePcheck(maps);
			maps.put("pcheck", pcheck);
			// makePcheck() reads only its nine keys, so the pcheck just stored has no effect and
			// the hash repeats the one above.
			icheck = MD5.MD5Encode(makePcheck(maps)+serial_key);
			maps.put("icheck", icheck);
			// Kept so that the show and click reports can resend these headers.
			requestMaps = maps;
			url = API + "ADServerGetAPI";
			httpRequest(maps, POST_DATA_REQUEST);
			// Status is "1" only after a 200 response whose headers report success; any other
			// value skips the body fetch and rolls over.
			if(!suizongAD.status.equals("1")){
				alveLinLayout.rollover();
			}else{
				maps = new HashMap();
				maps.put("adid", suizongAD.adid);
				maps.put("updatetime", suizongAD.updateTime);
				pcheck = makePcheck4GetBody(maps);
				maps.put("pcheck", pcheck);
				icheck = MD5.MD5Encode(pcheck+serial_key);
				maps.put("icheck", icheck);
				url = API + "ADServerGetBodyAPI";
				httpRequest(maps, POST_DATA_GETBODY);
				
				// Copies the saved request headers, which still hold the old pcheck and icheck;
				// the puts below overwrite both.
				maps = new HashMap(requestMaps);
				maps.put("adid", suizongAD.adid);
				maps.put("updatetime", suizongAD.updateTime);
				pcheck = makePcheck4Show(maps);
				maps.put("pcheck", pcheck);
				icheck = MD5.MD5Encode(pcheck+serial_key);
				maps.put("icheck", icheck);
				// Set before the thread starts, because the thread's connection reads this shared
				// static.
				url = API + "ADServerShowAPI";
				new SuizongImpsThread(this, maps).start();
			}
		} catch (Exception e) {
		}

	}
	
	@Override
	public void click() {
		//click
		HashMap maps = new HashMap(requestMaps);
		maps.put("adid", suizongAD.adid);
		maps.put("updatetime", suizongAD.updateTime);
		String pcheck = makePcheck4Show(maps);
		maps.put("pcheck", pcheck);
		String icheck = MD5.MD5Encode(pcheck+serial_key);
		maps.put("icheck", icheck);
		url = API + "ADServerClickAPI";
		new SuizongClickThread(this, maps).start();
		// Counted at once, without waiting for the click report thread.
		alveLinLayout.countClick();
	}

	public void displaySuizongAD(){
		AlveLinLayout alveLinLayout = alveLinLayoutReference
		.get();
		if (alveLinLayout == null) {
			return;
		}

		Activity activity = alveLinLayout.activityReference.get();
		if (activity == null) {
			return;
		}
		
		Log.d(AlveLinUtil.ALVELIN, "Serving SuizongAD type: banner");
		
		
		WebView webView = new WebView(activity);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, (int) (px50));
		alveLinLayout.addView(webView,lp);
		
		webView.getSettings().setJavaScriptEnabled(true);
		// The base URL lets relative links in the fetched HTML resolve against the API host.
		webView.loadDataWithBaseURL("http://api.suizong.com/mobile", suizongAD.data, "text/html", "UTF-8", null);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		alveLinLayout.pushSubView(webView, 51);
		// Reset only after the view is pushed, so that a shown ad clears the rollover state before
		// the next rotation is queued.
		alveLinLayout.alveLinManager.resetRollover();
		alveLinLayout.rotateThreadedDelayed();
	}
	
	@Override
	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "SuizongAD Finished");
	}

	@Override
	public void handle() {
		alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		// Density and px50 must be set before the request runs, because the request sends density
		// and the display uses px50.
		density = AlveLinUtil.density;
		suizongAD = new SuizongAD();
		px50 = AlveLinUtil.convertToScreenPixels(50, density);
		// Zero delay, so the request runs as soon as the scheduler picks it up, not on the calling
		// thread.
		alveLinLayout.scheduler.schedule(new SuizongRequestRunnable(this, this.ration), 0, TimeUnit.SECONDS);
	}

}
