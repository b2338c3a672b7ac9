/*
 * A clickable ImageView that builds a StateListDrawable from three bitmaps and uses it as the
 * image or the background, so the bitmap drawn follows the pressed and enabled states.
 */
package com.tencent.mobwin.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

/** Image button whose image (or background) follows the pressed and disabled states. */
public class StateImageButton extends ImageView {

	public StateImageButton(Context context) {
		super(context);
		setClickable(true);
	}

	private StateListDrawable states(Bitmap normal, Bitmap pressed, Bitmap disabled) {
		// Order matters because the first matching state set wins: pressed comes first, then
		// disabled (normal is used when no disabled bitmap is given), and the empty set comes last
		// because it matches everything else.
		StateListDrawable d = new StateListDrawable();
		d.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(getResources(), pressed));
		d.addState(new int[] { -android.R.attr.state_enabled }, new BitmapDrawable(getResources(), disabled != null ? disabled : normal));
		d.addState(new int[0], new BitmapDrawable(getResources(), normal));
		return d;
	}

	public void setImages(Bitmap normal, Bitmap pressed, Bitmap disabled) {
		setImageDrawable(states(normal, pressed, disabled));
	}

	public void setBackgroundImages(Bitmap normal, Bitmap pressed, Bitmap disabled) {
		setBackgroundDrawable(states(normal, pressed, disabled));
	}
}
