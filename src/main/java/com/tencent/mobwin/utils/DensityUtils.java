/*
 * Converts dp to pixels and reports the screen size, all from the context's display metrics.
 */
package com.tencent.mobwin.utils;

import android.content.Context;

public class DensityUtils {

	public static int dpToPx(int dp, Context ctx) {
		// Adding 0.5 rounds the result: 33 dp at density 1.5 is 49.5, which gives 50.
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context ctx) {
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context ctx) {
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}
}
