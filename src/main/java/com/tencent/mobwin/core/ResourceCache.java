/*
 * Keeps one shared cache of browser bitmaps keyed by file name. register stores the application
 * context and, when the last response's resource address is new, starts a background thread that
 * downloads every name in FILES from that address and posts each result to the caller's handler.
 * getBitmap serves a cached bitmap or falls back to the packaged asset, so it returns null until
 * register has supplied a context.
 */
package com.tencent.mobwin.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The browser's images by file name: the placeholders shipped in assets/mobwin, replaced by the
 * ones under the server's resource address once downloaded (handed to the registered handler, what
 * 17).
 */
public class ResourceCache {

	static final String[] FILES = { "back.png", "back_pressed.png", "back_disable.png", "forward.png",
			"forward_pressed.png", "forward_disable.png", "refresh.png", "refresh_pressed.png", "jumpout.png",
			"jumpout_pressed.png", "quit.png", "quit_pressed.png", "toolbar_header.png", "toolbar_body.png",
			"divideline.png", "process_bar.png", "close_album.png", "close_album_pressed.png" };
	private static final ResourceCache instance = new ResourceCache();
	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	private Context context;
	/** SysSettings.embedBrowserResDirUrl of the last response; its images are fetched once. */
	String resourceUrl;
	/**
	 * The address already downloaded. It is set before the thread starts, so a repeated register
	 * with the same address fetches nothing, even after failed downloads.
	 */
	private String fetchedUrl;

	public static ResourceCache getInstance() {
		return instance;
	}

	public static void register(Context ctx, final Handler handler) {
		instance.context = ctx.getApplicationContext();
		final String base = instance.resourceUrl;
		if (base == null || base.length() == 0 || base.equals(instance.fetchedUrl))
			return;
		instance.fetchedUrl = base;
		new Thread() {
			public void run() {
				for (String name : FILES)
					try {
						InputStream in = new URL(base + name).openStream();
						// The message's obj is whatever decodeStream returns, which is null when
						// the bytes are not an image; a file that throws is logged and the loop
						// moves on to the next.
						Message msg = handler.obtainMessage(17, BitmapFactory.decodeStream(in));
						in.close();
						Bundle data = new Bundle();
						data.putString("url", base + name);
						msg.setData(data);
						msg.sendToTarget();
					} catch (Exception e) {
						Logger.debug("ResourceCache", "no " + name + ": " + e);
					}
			}
		}.start();
	}

	public Map<String, Bitmap> getBitmaps() {
		return bitmaps;
	}

	public Bitmap getBitmap(String fileName, int density) {
		Bitmap bm = bitmaps.get(fileName);
		if (bm == null && context != null)
			try {
				InputStream in = context.getAssets().open("mobwin/" + fileName);
				bm = BitmapFactory.decodeStream(in);
				in.close();
				bm.setDensity(density);
				bitmaps.put(fileName, bm);
			} catch (Exception e) {
				Logger.debug("ResourceCache", "no " + fileName);
			}
		return bm;
	}
}
