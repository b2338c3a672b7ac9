/*
 * Stand-in for the analytics SDK that the app reports events to (an outside service, not rebuilt):
 * it only writes the event to the log.
 */
package com.b.a;

import android.content.Context;
import android.util.Log;

public final class c {
	public static void a(Context ctx, String category, String action, int count) {
		Log.i("analytics", category + "/" + action + " x" + count);
	}
}
