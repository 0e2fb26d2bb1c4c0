/*
 * Names storage locations for media: a fixed voice folder on external storage and a new picture
 * file for each call.
 */
package com.solnerio.sdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for recorded voice and taken pictures.
 */
public class MultimediaUtil {

	/** Folder of recorded voice messages. */
	public static final String MEDIAPATH = Environment.getExternalStorageDirectory() + File.separator + "media"
			+ File.separator;

	/**
	 * A new file, named by the current time, for a picture taken with the camera.
	 */
	public File getOutputPictureFile(Context context) {
		// getExternalFilesDir is null when shared storage is unavailable, so the app's internal
		// files folder is used instead.
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		// Only the path is made, not the file; two calls within the same second get the same name.
		return new File(dir, "IMG_" + time + ".jpg");
	}
}
