package com.tencent.mobwin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BitmapUtil {

	/** A row of count dots in a width x height dp strip, the selected one blue, the others grey. */
	public static Bitmap createPageIndicator(int width, int height, int count, int selected, Context ctx) {
		int w = DensityUtils.dpToPx(width, ctx), h = DensityUtils.dpToPx(height, ctx);
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float step = count == 0 ? 0 : (float) w / count;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == selected ? 0xff1e88e5 : 0xff808080);
			canvas.drawCircle(step * (i + 0.5f), h / 2f, Math.min(step, h) / 3f, paint);
		}
		return bm;
	}
}
