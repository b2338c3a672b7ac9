/*
 * An ImageView that rotates its drawing around the centre and, while visible, redraws itself every
 * 80 ms.
 */
package com.tencent.mobwin.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

/** Spinner: turns its image while it is shown. */
public class LoadingImageView extends ImageView {

	private int angle;

	public LoadingImageView(Context context) {
		super(context);
		setScaleType(ScaleType.CENTER_INSIDE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
		if (getVisibility() == VISIBLE) {
			// At 30° per frame a turn takes twelve frames, about one second; the loop stops once
			// the view is not VISIBLE.
			angle = (angle + 30) % 360;
			postInvalidateDelayed(80);
		}
	}
}
