/* Looks up the city of a position, keeps it for the ad requests and reports the audience with it. */
package com.alvelin;

import android.util.Log;

import com.alvelin.util.AlveLinUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class CityNameTask implements Runnable {
	private final AlveLinManager manager;
	private final double latitude;
	private final double longitude;

	CityNameTask(AlveLinManager manager, double latitude, double longitude) {
		this.manager = manager;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * The coordinates are stored on the manager before the request, so they are kept even when the
	 * lookup fails.
	 */
	public void run() {
		manager.latitude = latitude;
		manager.longitude = longitude;
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(String.format(AlveLinUtil.urlCity, latitude, longitude)));
			// Only a 200 response with a body replaces the static cityName; otherwise the earlier
			// value stays.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && response.getEntity() != null)
				AlveLinManager.cityName = manager.parseCityJsonString(manager.convertStreamToString(response.getEntity().getContent()));
		} catch (Exception e) {
			Log.w(AlveLinUtil.ALVELIN, "City lookup failed", e);
		}
		// Reached after both success and failure, so sendLocationData runs once per lookup with
		// whatever city is known.
		manager.sendLocationData(true);
	}
}
