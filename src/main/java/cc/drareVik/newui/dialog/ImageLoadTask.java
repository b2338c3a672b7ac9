/*
 * Background job that downloads an image to a cache file and then posts an ImageSetTask to the
 * view's main handler. The view is updated on the UI thread only.
 */
package cc.drareVik.newui.dialog;

import java.io.File;

import cc.drareVik.newui.views.WebImageView;

final class ImageLoadTask implements Runnable {
    private final String url;
    private final File cacheFile;
    /**
     * Package-private so that ImageSetTask can reach the view.
     */
    final WebImageView imageView;
    private final int defaultResId;

    ImageLoadTask(WebImageView imageView, String url, File cacheFile, int defaultResId) {
      this.imageView = imageView;
      this.url = url;
      this.cacheFile = cacheFile;
      this.defaultResId = defaultResId;
    }

    @Override 
    public final void run() {
    	try {
	    	// The returned flag tells ImageSetTask whether to decode the file or show the default
	    	// resource.
	    	boolean fromCache = imageView.downloadToFile(url, cacheFile);	
	        imageView.mainHandler.post(new ImageSetTask(this, fromCache, cacheFile, defaultResId));
    	}catch(Exception e) {
    		// load failures are ignored
    	}
    }
  }
