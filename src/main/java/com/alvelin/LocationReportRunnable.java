/*
 * Sends one fire-and-forget HTTP GET with device, app and optional location details read from an
 * AlveLinManager into the AlveLinUtil.urlAudiance template; the response is never read, and any
 * failure is only logged.
 */
package com.alvelin;

import android.util.Log;

import com.alvelin.util.AlveLinUtil;

import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

final class LocationReportRunnable implements Runnable {

	private AlveLinManager manager;
	private boolean useLocation;
	
	LocationReportRunnable (AlveLinManager manager, boolean useLocation) {
		this.manager = manager;
		this.useLocation = useLocation;
	}
	
	@Override
	public final void run() {
		try {
			String cityname = "";
			String location = "";
			// When useLocation is false, city and coordinates are still passed as empty strings,
			// so the template always gets the same number of arguments.
			if (useLocation) {
				// The city name is URL-encoded because it may contain spaces or non-ASCII text;
				// coordinates are joined as "latitude,longitude".
				cityname = URLEncoder.encode(AlveLinManager.cityName);
				location = manager.latitude + "," + manager.longitude;
			}
			// The argument order must match the placeholders in urlAudiance, with "1.1.4" passed
			// in the third position.
			String url= String.format(AlveLinUtil.urlAudiance, manager.keyAlveLin, manager.deviceIDHash, "1.1.4", manager.packageName,
					manager.versionName, manager.versionCode, manager.networkType, manager.operInfo, manager.os, manager.deviceName,
					manager.screenSize, manager.cpuInfo, manager.memoryInfo, manager.countryCode, cityname, location);
			HttpGet httpGet = new HttpGet(url);
			
			HttpParams basicHttpParams = new BasicHttpParams();

			HttpClient httpClient = new DefaultHttpClient(basicHttpParams);
			httpClient.execute(httpGet);
		} catch (Exception e) {
			Log.e(AlveLinUtil.ALVELIN, "Send Location Data Failed", e);
		}
	}
}
