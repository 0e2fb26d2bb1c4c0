/*
 * Unconditional logging helpers at info, debug and error level; a null message is written as the
 * text "null".
 */
package com.solnerio.sdk.utils;

import android.util.Log;

/**
 * Logging of the sdk layer.
 */
public class LogUtils {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
