/*
 * Reports a click on a Wins ad. It builds a JSON record of device, ad and type, encrypts it with a
 * key derived from the app key, and POSTs it. The decrypted reply goes to
 * WinsAPIAdapter.parseWinsADClickJsonString together with the layout and the captured ad.
 */
package com.alvelin.adapters;

import com.alvelin.AlveLinLayout;
import com.alvelin.encryption.CryptUtils;
import com.alvelin.obj.WinsAD;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class WinsAdClickTask implements Runnable {
	private AlveLinLayout layout;
	private String appKey;
	/** The ad that was clicked, taken when the task is made; a later load may replace or clear WinsAPIAdapter.winsAD. */
	WinsAD ad = WinsAPIAdapter.winsAD;

	public WinsAdClickTask(AlveLinLayout layout, String appid) {
		super();
		this.layout = layout;
		this.appKey = appid;
	}

	@Override
	public void run() {

		try {
			JSONObject winsClickInfo = new JSONObject();
			winsClickInfo.put("devid", layout.alveLinManager.deviceIDHash);
			// ad is the value captured at construction, so a null winsAD at that moment makes this
			// throw, and the catch below absorbs it.
			winsClickInfo.put("adid", ad.adid);
			winsClickInfo.put("type", "0");
			winsClickInfo.put("PartnerID", "YOUR_PARTNER_ID");
			URL url = new URL("http://api.winsmedia.net/webviewAdClick");
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			// The app key goes in a header and also seeds the cipher key for both the request and
			// the reply.
			connection.addRequestProperty("appkey", appKey);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(connection.getOutputStream()));
			writer.write(CryptUtils.encrypt(winsClickInfo.toString(),
					CryptUtils.getKey(appKey), false));
			// Closing the writer flushes the encrypted body before getInputStream sends the
			// request and waits up to 10 s for the reply.
			writer.close();
			InputStream inputStream = connection.getInputStream();
			WinsAPIAdapter.parseWinsADClickJsonString(
					CryptUtils.decrypt(layout.alveLinManager
							.convertStreamToString(inputStream),
							CryptUtils.getKey(appKey), false), appKey,
					layout, ad);
		} catch (Throwable e) {
			// A failed click report is only logged; rethrowing on this plain thread would end the process.
			android.util.Log.e("Wins", "Caught in WinsAdClickTask", e);
		}
	}

}
