/*
 * Thin wrappers over android.util.Log, one per level: debug, info and verbose (log) output.
 */
package com.tencent.mobwin.core;

import android.util.Log;

public final class Logger {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void log(String tag, String msg) {
		Log.v(tag, msg);
	}
}
