/* Stand-in for the Zhidian ad SDK (com.adzhidian): only the members that com.alvelin.adapters.ZhidianAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.adzhidian.util;

import android.content.Context;

public class AdZhidianUtil {
	public static int dip2px(Context ctx, float dp) {
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}
}
