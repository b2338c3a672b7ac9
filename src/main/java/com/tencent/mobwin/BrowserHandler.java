/*
 * Handles messages posted to the browser activity's handler on the thread the handler is bound to.
 * Code 11 adds the activity's close button to the root layout, and code 12 removes it again. Code
 * 17 stores a downloaded bitmap in the shared resource cache, keyed by the last path segment of
 * its url. Any other code is ignored.
 */
package com.tencent.mobwin;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.tencent.mobwin.core.Logger;
import com.tencent.mobwin.core.ResourceCache;
import com.tencent.mobwin.utils.DensityUtils;

public final class BrowserHandler extends Handler {

	private MobinWINBrowserActivity activity;

	public BrowserHandler(MobinWINBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 11:
			// Show the close button in the top right corner
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// The 20 dp margins are converted to pixels, so the gap from the top right corner
			// scales with screen density.
			layoutParams.topMargin = DensityUtils.dpToPx(20, activity);
			layoutParams.rightMargin = DensityUtils.dpToPx(20, activity);
			activity.rootLayout.addView(activity.closeButton, layoutParams);
			return;
		case 12:
			activity.rootLayout.removeView(activity.closeButton);
			return;
		case 17:
			// A browser resource has been downloaded; cache it by file name
			try {
				String url = message.getData().getString("url");
				Bitmap bitmap = (Bitmap) message.obj;
				// DENSITY_NONE keeps Android from rescaling the bitmap when it is drawn.
				if (bitmap != null)
					bitmap.setDensity(Bitmap.DENSITY_NONE);
				String fileName = Uri.parse(url).getLastPathSegment();
				ResourceCache.getInstance().getBitmaps().put(fileName, bitmap);
				Logger.debug("MobwinBrowser", "download embedbrowserRes ok file:" + fileName);
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}
}
