/*
 * Shows images from urls, caching each download as a file in cacheDir named by the MD5 of the url.
 * loadImage shows a cached file at once through BitmapCache; otherwise it shows the placeholder
 * and runs an ImageLoadTask on BackgroundExecutor. downloadFile writes to a per-thread .part file
 * and renames it into place, so a cache name never holds a half-written image. isReady reports
 * true only after init has set the directory.
 */
package cc.drareVik.newui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alvelin.encryption.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * ImageView that shows a web image, kept in a disk cache (one file per url) and in BitmapCache.
 */
public class WebImageView extends ImageView {
	/**
	 * Shared by every instance, and null until init finds or makes the directory.
	 */
	private static File cacheDir;
	/**
	 * The url last asked for, which starts empty.
	 */
	public String imageUrl = "";
	Handler handler = new Handler(Looper.getMainLooper());
	public Handler mainHandler = handler;

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void init(Context appCtx) {
		File dir = new File(appCtx.getCacheDir(), "webimage");
		dir.mkdirs();
		// If the directory cannot be made, cacheDir keeps its previous value.
		if (dir.isDirectory())
			cacheDir = dir;
	}

	public static boolean isReady() {
		return cacheDir != null;
	}

	public static void clearCache(Context ctx) {
		init(ctx);
		// init runs first so clearing works before any view has loaded. While cacheDir is still
		// null, only BitmapCache is cleared.
		File[] files = cacheDir == null ? null : cacheDir.listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
		BitmapCache.clearCache();
	}

	public void loadImage(String url, int placeholderRes) {
		imageUrl = url;
		setVisibility(VISIBLE);
		// Sets the directory again when it was never set or no longer exists.
		if (cacheDir == null || !cacheDir.isDirectory())
			init(getContext().getApplicationContext());
		File file = new File(cacheDir, MD5.MD5Encode(url));
		if (file.exists()) {
			setImageBitmap(BitmapCache.loadBitmap(file.getAbsolutePath()));
		} else {
			setImageResource(placeholderRes);
			BackgroundExecutor.getInstance().execute(new ImageLoadTask(this, url, file));
		}
	}

	public void setImageUrl(String url, int defaultResId) {
		loadImage(url, defaultResId);
	}

	boolean downloadFile(String url, File file) {
		File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part"); // two views may load one url at once
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any answer other than 200 counts as failure before a part file is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			out.close();
			in.close();
			// Success means the rename into the cache name worked.
			return part.renameTo(file);
		} catch (Exception e) {
			// A failed download removes its part file.
			part.delete();
			return false;
		}
	}

	public boolean downloadToFile(String url, File cacheFile) {
		return downloadFile(url, cacheFile);
	}

	Bitmap getBitmapImage(String path) {
		return BitmapCache.loadBitmap(path);
	}
}
