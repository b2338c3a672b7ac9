/*
 * Each time an image finishes loading, puts the drawable into the ShowInfoDialog view whose id was
 * given at construction.
 */
package com.alvelin;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class DialogImageCallback implements AsyncImageLoader.ImageCallback {

	private ShowInfoDialog dialog;
	private final int imageViewId;
	
	DialogImageCallback (ShowInfoDialog dialog, int id) {
		this.dialog = dialog;
		imageViewId = id;
	}

	@Override
	public final void imageLoaded(Drawable imageDrawable) {
		ImageView imageView = dialog.findViewById(imageViewId);
		imageView.setImageDrawable(imageDrawable);
	}

}
