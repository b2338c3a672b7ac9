/* Loads one image for AsyncImageLoader, caches it and hands it to the callback on the UI thread. */
package com.alvelin;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.alvelin.util.AlveLinUtil;

import java.lang.ref.SoftReference;

final class ImageLoadTask implements Runnable {
	private final AsyncImageLoader loader;
	private final String url;
	private final AsyncImageLoader.ImageCallback callback;

	ImageLoadTask(AsyncImageLoader loader, String url, AsyncImageLoader.ImageCallback callback) {
		this.loader = loader;
		this.url = url;
		this.callback = callback;
	}

	public void run() {
		final Drawable drawable;
		try {
			// A RuntimeException here is logged and ends the task, so neither the cache nor the
			// callback sees that URL.
			drawable = loader.loadImageFromUrl(url);
		} catch (RuntimeException e) {
			Log.w(AlveLinUtil.ALVELIN, "Cannot load image " + url, e);
			return;
		}
		// Held through a SoftReference, so the drawable may be reclaimed under memory pressure.
		loader.imageCache.put(url, new SoftReference(drawable));
		// The callback is posted to the loader's handler and runs on that handler's thread;
		// drawable is final so the inner Runnable can capture it.
		loader.handler.post(new Runnable() {
			public void run() {
				callback.imageLoaded(drawable);
			}
		});
	}
}
