/*
 * Caches decoded bitmaps by file path behind soft references, so entries can be dropped under
 * memory pressure and are decoded again on the next load.
 */
package cc.drareVik.newui.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;

public final class BitmapCache {

	private static HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public static Bitmap loadBitmap(String path) {

		Bitmap bitmap = null;

		try {
			SoftReference<Bitmap> reference = cache.get(path);

			if (reference != null) {

				bitmap = reference.get();
			}

			// A missing entry and an entry whose bitmap was collected are handled alike, by
			// decoding the file again; a failed decode returns null and caches nothing.
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeFile(path);
				if (bitmap != null) {
					cache.put(path, new SoftReference<Bitmap>(bitmap));
				}
			}

		} catch (final Exception ex) {
			ex.printStackTrace();
		} catch (final Error err) {
			err.printStackTrace();
		}

		return bitmap;
	}

	public static void clearCache() {
		// Recycles each live bitmap before emptying the map, so bitmaps handed out earlier become
		// unusable.
		final Iterator<SoftReference<Bitmap>> it = cache.values().iterator();

		while (it.hasNext()) {
			final SoftReference<Bitmap> ref = it.next();

			if ((ref != null)) {
				Bitmap bmp = ref.get();
				if ((bmp != null) && !bmp.isRecycled())
					bmp.recycle();
				ref.clear();
			}
		}

		cache.clear();
	}

}
