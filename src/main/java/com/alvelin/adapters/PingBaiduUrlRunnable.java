/*
 * Sends one HTTP GET that reports the current ad's impression and click flags to the URL built by
 * BaiduUrlBuilder, then clears those flags in BaiduJsonAdapter. It runs on a new thread for each
 * display or click and shares those static fields with the adapter.
 */
package com.alvelin.adapters;

import android.util.Log;

import com.alvelin.util.AlveLinUtil;
import com.adclient.BaiduUrlBuilder;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

	// Reports the impression and click counters, then resets them.
	public class PingBaiduUrlRunnable implements Runnable {
		

		@Override
		public void run() {
			// The URL is built from static fields at run time, so it reflects whichever ad and
			// flags are current when the thread runs.
			String urlString = BaiduUrlBuilder.buildPingUrl(BaiduJsonAdapter.baiduAd, BaiduJsonAdapter.baiduImp, BaiduJsonAdapter.baiduClick1,BaiduJsonAdapter.baiduClick2,BaiduJsonAdapter.baiduClick3);
			HttpParams httpParameters = new BasicHttpParams();
			// Connection and read timeouts are 10 seconds each, so a stalled ping ends this thread
			// rather than hanging it.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);
			HttpClient client = new DefaultHttpClient(httpParameters);
			HttpGet get = new HttpGet(urlString);
			try {
				// Only the status line is logged; the response body is not read.
				HttpResponse httpResponse = client.execute(get);
				Log.d("Baidu", httpResponse.getStatusLine().toString());
			} catch (ClientProtocolException e) {
				Log.e(AlveLinUtil.ALVELIN, "Caught ClientProtocolException in PingBaiduUrlRunnable", e);
			} catch (IOException e) {
				Log.e(AlveLinUtil.ALVELIN, "Caught IOException in PingBaiduUrlRunnable", e);
			} 
			
			// Flags are cleared whether or not the request succeeded, so a failed ping is not
			// retried.
			BaiduJsonAdapter.baiduImp = 0;
			BaiduJsonAdapter.baiduClick1 = 0;
			BaiduJsonAdapter.baiduClick2 = 0;
			BaiduJsonAdapter.baiduClick3 = 0;
		}
		
	}
