/*
 * Stand-in for the feedback SDK (an outside service, not rebuilt): it opens no feedback form and
 * only tells the user that feedback is not available here.
 */
package com.feedback;

import android.content.Context;
import android.widget.Toast;

public final class b_2 {
	public static void a(Context ctx) {
		Toast.makeText(ctx, "Feedback is not available", Toast.LENGTH_SHORT).show();
	}
}
