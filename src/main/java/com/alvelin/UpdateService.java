/*
 * Downloads an APK (the app's update or a download ad's app) named by the extras mogo_title and
 * mogo_link into the app's external files, then opens the package installer on it.
 */
package com.alvelin;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.alvelin.util.AlveLinUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class UpdateService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent == null)
			return START_NOT_STICKY;
		final String title = intent.getStringExtra("mogo_title");
		final String link = intent.getStringExtra("mogo_link");
		final Handler handler = new Handler(Looper.getMainLooper());
		// The download runs off the main thread, where network I/O is not allowed. The result is
		// posted back to the main looper for the toast or installer.
		new Thread() {
			public void run() {
				final File apk = download(title, link);
				handler.post(new Runnable() {
					public void run() {
						if (apk == null) {
							Toast.makeText(UpdateService.this, "\"" + title + "\" download failed", Toast.LENGTH_SHORT).show();
						} else {
							Intent install = new Intent(Intent.ACTION_VIEW);
							install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							// Starting an activity from a Service context needs a new task.
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(install);
						}
						// stopSelf(startId) stops the service only if no newer start came in, so
						// overlapping downloads keep it alive until the last one ends.
						stopSelf(startId);
					}
				});
			}
		}.start();
		// A killed service is not restarted, so a download it was running is dropped.
		return START_NOT_STICKY;
	}

	private File download(String title, String link) {
		try {
			File dir = getExternalFilesDir(null);
			// External storage may be unavailable, which gives null; internal files are used then.
			if (dir == null)
				dir = getFilesDir();
			// Every character other than a word character, dot or hyphen becomes "_": "My App!" is
			// saved as "My_App_.apk", and a null title as "null.apk". The same title overwrites
			// the earlier file.
			File apk = new File(dir, String.valueOf(title).replaceAll("[^\\w.-]", "_") + ".apk");
			InputStream in = new URL(link).openStream();
			FileOutputStream out = new FileOutputStream(apk);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			out.close();
			in.close();
			return apk;
		} catch (Exception e) {
			Log.w(AlveLinUtil.ALVELIN, "Download failed: " + link, e);
			// Any failure gives null, which the caller turns into a failure toast.
			return null;
		}
	}
}
