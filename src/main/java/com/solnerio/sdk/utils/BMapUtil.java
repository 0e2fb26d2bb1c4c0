/*
 * Answers whether external storage is mounted for reading and writing; a read-only mount reports
 * false.
 */
package com.solnerio.sdk.utils;

import android.os.Environment;

/**
 * Storage checks.
 */
public class BMapUtil {

	/**
	 * True when external storage is mounted.
	 */
	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
