/*
 * Wraps android.util.Log so each call decides by its show flag whether anything is written.
 */
package com.solnerio.sdk.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logging that each call switches on or off with its last argument.
 */
public class LogUtil {

	public static void i(Context context, String tag, String msg, boolean show) {
		if (show) {
			// String.valueOf writes a null message as the text "null".
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void d(Context context, String tag, String msg, boolean show) {
		if (show) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(Context context, String tag, String msg, boolean show) {
		if (show) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
