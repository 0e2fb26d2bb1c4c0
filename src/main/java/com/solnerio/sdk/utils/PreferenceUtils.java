/*
 * Stores and reads string values in private SharedPreferences files.
 */
package com.solnerio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in SharedPreferences. A null file name means the default file.
 */
public class PreferenceUtils {

	private static final String DEFAULT_NAME = "sdk_preferences";

	private static SharedPreferences getPreferences(Context context, String name) {
		return context.getSharedPreferences(name == null ? DEFAULT_NAME : name, Context.MODE_PRIVATE);
	}

	public static void saveData(Context context, String key, String name, String value) {
		// commit writes synchronously on the calling thread.
		getPreferences(context, name).edit().putString(key, value).commit();
	}

	public static String getStringData(Context context, String key, String defValue) {
		// Reads only the default file, so a value saved under a non-null name is not found here
		// and defValue comes back.
		return getPreferences(context, null).getString(key, defValue);
	}
}
