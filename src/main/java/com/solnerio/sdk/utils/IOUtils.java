/*
 * Converts a Bitmap to PNG-encoded Base64 text and back; null in gives null out.
 */
package com.solnerio.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps to and from Base64 text.
 */
public class IOUtils {

	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// Base64.DEFAULT wraps the output with line breaks.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	public static Bitmap base64ToBitmap(String base64) {
		if (base64 == null) {
			return null;
		}
		byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
		// decodeByteArray gives null when the bytes are not an image; malformed Base64 throws from
		// decode instead.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
