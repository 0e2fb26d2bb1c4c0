/*
 * Saves a Bitmap as an image file, choosing PNG or JPEG from the file name, into a folder it
 * creates when needed.
 */
package com.solnerio.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to files, by default in the picture folder that getPicpath names.
 */
public class FileUtil {

	/**
	 * Built once per instance from the external storage root plus the Pictures folder, ending in a
	 * separator so a name can be appended.
	 */
	private final String picpath = Environment.getExternalStorageDirectory() + File.separator
			+ Environment.DIRECTORY_PICTURES + File.separator;

	public String getPicpath() {
		return picpath;
	}

	/**
	 * Writes bitmap to the picture folder under fileName; returns the file, or null when it could
	 * not be written.
	 */
	public File writeSDFromInput(Context context, String fileName, Bitmap bitmap) {
		return writeSDFromInput(context, picpath, fileName, bitmap, true);
	}

	/**
	 * Writes bitmap to path + fileName. An existing file is kept unless replace is true.
	 */
	public File writeSDFromInput(Context context, String path, String fileName, Bitmap bitmap, boolean replace) {
		if (bitmap == null) {
			return null;
		}
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
		// With replace false an existing file is returned untouched, whatever it holds.
		if (file.exists() && !replace) {
			return file;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Case is ignored: "a.PNG" is saved as PNG, while "a.webp" or a name without an
			// extension is saved as JPEG; quality 100 matters only for JPEG.
			Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
					? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
			bitmap.compress(format, 100, out);
			out.flush();
			return file;
		} catch (IOException e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
