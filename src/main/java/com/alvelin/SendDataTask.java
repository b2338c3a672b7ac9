/* Uploads the local ad statistics and clears them once the server took them. */
package com.alvelin;

import android.content.Context;
import android.util.Log;

import com.alvelin.util.AlveLinUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Sends each stored statistic row in one upload per run, called by the manager with itself so it
 * can reach the context and app key.
 */
final class SendDataTask implements Runnable {
	private final AlveLinManager manager;

	SendDataTask(AlveLinManager manager) {
		this.manager = manager;
	}

	public void run() {
		Context context = (Context) manager.contextReference.get();
		// The static isSendData flag keeps a second upload from starting while one runs; every
		// path after it is set resets it.
		if (context == null || AlveLinManager.isSendData)
			return;
		AlveLinManager.isSendData = true;
		// AlveLinLayout.count takes the same DataBackup.class lock, so no row can be inserted
		// between reading the list and clearing it.
		synchronized (DataBackup.class) {
			DataBackup db = new DataBackup();
			try {
				db.open(context);
			} catch (RuntimeException e) {
				// Reset before rethrowing, or no later run could ever upload again.
				AlveLinManager.isSendData = false;
				throw e;
			}
			try {
				String xml = db.getDataList();
				if (!xml.isEmpty()) {
					BasicHttpParams params = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(params, AlveLinManager.SENDDATA_TIMEOUT_TIME);
					HttpConnectionParams.setSoTimeout(params, AlveLinManager.SENDDATA_TIMEOUT_TIME);
					// urlSendData is a format string that takes the app key.
					HttpPost post = new HttpPost(String.format(AlveLinUtil.urlSendData, manager.keyAlveLin));
					post.setEntity(new StringEntity(xml, "UTF-8"));
					post.setHeader("Content-Type", "text/xml; charset=utf-8");
					HttpResponse response = new DefaultHttpClient(params).execute(post);
					// Only a 200 answer clears the rows; any other status or exception keeps them
					// for the next run.
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
						db.clearData();
				}
			} catch (Exception e) {
				Log.w(AlveLinUtil.ALVELIN, "Sending statistics failed", e);
			} finally {
				db.close();
				AlveLinManager.isSendData = false;
			}
		}
	}
}
