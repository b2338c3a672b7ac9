/*
 * Calls out to the external feedback setup and event logging classes only while the static enabled
 * flag is true.
 */
package cc.drareVik.util;

import android.content.Context;

public final class AnalyticsHelper {
	private static boolean enabled = true;
	public static void initFeedback(Context ctx) {
		if (enabled) {
			com.feedback.b_2.a(ctx);
		}
	}
	
	public static void logEvent(Context ctx, String category, String action, int nLabel) {
		if (enabled) {
			com.b.a.c.a(ctx, category, action, nLabel);
		}
	}
}
