/*
 * Runs in the background to check whether the layout's config offers a newer build of the host
 * app, and if so fetches the update details. It compares the layout's extra settings with the
 * installed package name, the device SDK level and the installed versionCode. On a match it
 * records a new Update on the layout and requests AlveLinUtil.urlUpdate with the layout key. A 200
 * body that is not an empty JSON array goes to parseUpdateJsonString; any exception is only
 * logged.
 */
package com.alvelin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.alvelin.obj.Update;
import com.alvelin.util.AlveLinUtil;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class UpdateChecker implements Runnable {

	private AlveLinLayout layout;
	
	UpdateChecker (AlveLinLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void run() {
		try {
			HttpClient client = new DefaultHttpClient();
			Context context = AlveLinLayout.context;
			String packageName = context.getPackageName();
			int versionCode = 0;
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			versionCode = pi.versionCode;
			int sdkInt = Integer.parseInt(Build.VERSION.SDK);
			// Example: installed versionCode 5 with extra.version 6, a matching package name and
			// an SDK level at or above extra.SDKversion passes; with extra.version 5 it does not.
			if (layout.alveLinLayout.extra.packageName.equalsIgnoreCase(packageName) && sdkInt >= layout.alveLinLayout.extra.SDKversion && layout.alveLinLayout.extra.version > versionCode) {
				layout.alveLinLayout.update = new Update();
				layout.alveLinLayout.update.packageName = layout.alveLinLayout.extra.packageName;
				layout.alveLinLayout.update.versionCode = layout.alveLinLayout.extra.version;
				String url = String.format(AlveLinUtil.urlUpdate,layout.keyAlveLin);
				HttpGet httpget = new HttpGet(url);
				HttpResponse response = client.execute(httpget);
				Log.d(AlveLinUtil.ALVELIN, response.getStatusLine().toString());
				HttpEntity entity = response.getEntity();
				if (entity != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					InputStream instream = entity.getContent();
					String result = layout.convertStreamToString(instream);
					// Newlines are stripped first, so a body of "[]\n" is still treated as empty
					// and left unparsed.
					if (!result.replace("\n", "").equals("[]")) {
						layout.parseUpdateJsonString(result);
					}
				}
			}
		} catch (Exception e) {
			Log.w(AlveLinUtil.ALVELIN, "Caught ClientProtocolException in update()", e);
		}
	}

}
