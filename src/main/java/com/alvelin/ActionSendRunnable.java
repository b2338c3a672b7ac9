/*
 * Reports a one-time action to a remote endpoint by HTTP GET, retrying in a loop driven by static
 * fields on AdsMOGOAction that it shares with its caller. Each pass formats one urlAction template
 * with pid and deviceIDHash, using TIMEOUT_TIME for both the connect and read timeouts. A 200
 * response with a body sets isSend and stores false under "is_aciton" in private preferences. A
 * failed pass moves on to the next template.
 */
package com.alvelin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class ActionSendRunnable implements Runnable {

	@Override
	public final void run() {
		HttpClient httpclient;
		// isSend is the only exit condition and is set true both on success and when retries run
		// out.
		while(!AdsMOGOAction.isSend) {
			try {
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = AdsMOGOAction.TIMEOUT_TIME;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT) 
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = AdsMOGOAction.TIMEOUT_TIME;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				httpclient = new DefaultHttpClient(httpParameters);
				String url = String.format(AdsMOGOAction.urlAction[AdsMOGOAction.random], AdsMOGOAction.pid, AdsMOGOAction.deviceIDHash);
				HttpGet httpget = new HttpGet(url);
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity(); 
				if (entity != null) {
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						AdsMOGOAction.isSend=true;
						SharedPreferences cache = AdsMOGOAction.con.getSharedPreferences("AdsMogo Action SDK", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = cache.edit();
						editor.putBoolean("is_aciton", false);
						editor.commit();
					}else {
						AdsMOGOAction.isSend=false;
					}
				}
			} catch (Exception e) {
				AdsMOGOAction.isSend=false;
				Log.i("AdsMogo Action SDK", "Caught ClientProtocolException in actionRunnable()", e);
			}

			if(!AdsMOGOAction.isSend){
				// Cycles the template index through 0..3 (for example 3 wraps to 0), so urlAction
				// is read at four positions.
				AdsMOGOAction.random = (AdsMOGOAction.random+1)%4;
				AdsMOGOAction.testIndex++;
				// testIndex counts failed passes; once it exceeds 3, the loop is stopped by
				// forcing isSend true, and no preference is written.
				if(AdsMOGOAction.testIndex>3){
					AdsMOGOAction.isSend=true;
				}
			}
		}
	}

}
