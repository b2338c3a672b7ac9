/*
 * Loads images from URLs on a five-thread pool and keeps soft references in a map keyed by URL, so
 * the garbage collector may reclaim cached drawables when memory is short. The no-argument Handler
 * binds to the looper of the thread that constructs this object, so that thread needs a looper.
 */
package com.alvelin;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
  public Map imageCache = new HashMap();
  private ExecutorService executorService = Executors.newFixedThreadPool(5);
  final Handler handler = new Handler();

  /**
   * Returns the cached drawable at once if its soft reference still holds it. Otherwise it queues
   * a load task with the callback and returns null.
   */
  public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
    if (imageCache.containsKey(imageUrl)) {
      SoftReference softReference = (SoftReference) imageCache.get(imageUrl);
      if (softReference.get() != null) {
        return (Drawable) softReference.get();
      }
    }
    executorService.submit(new ImageLoadTask(this, imageUrl, imageCallback));
    return null;
  }


  /**
   * Wraps any failure, such as a bad URL or an I/O or decode error, in a RuntimeException. The
   * finally block closes the stream even when decoding throws.
   */
  protected Drawable loadImageFromUrl(String imageUrl) {
    try {
      InputStream stream = new URL(imageUrl).openStream();
      try {
        return Drawable.createFromStream(stream, "image.png");
      } finally {
        stream.close();
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public interface ImageCallback {
    void imageLoaded(Drawable imageDrawable);
  }
}
