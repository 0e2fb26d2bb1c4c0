/*
 * Works with the shared external image store. registerImage adds a row whose file-path column
 * holds the given name. findPhotoFolder scans the stored image paths for the first one under a
 * DCIM or Download folder and returns that folder prefix. The matched prefix is also kept in
 * static fields that every instance shares.
 */
package com.solnerio.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class GalleryHelper {
	static String dcimPath;

	static String downloadPath;

	/**
	 * Only the DATA column is set, and the result of the insert is discarded.
	 */
	public void registerImage(Context context, String fileName) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, fileName);
		context.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	public String findPhotoFolder(Context context) {
		String path = "";
		Cursor cursor = null;
		try {
			String[] projection = { MediaStore.Images.Media.DATA,
					MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE,
					MediaStore.Images.Media.DISPLAY_NAME };
			cursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					null, null, null);
			// A null cursor or a missing column throws here. The catch below swallows it, so the
			// method returns the empty string.
			int columnIndex = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			// With no rows, the empty string is returned unchanged.
			if (cursor.getCount() > 0) {
				path = setDcimPath(cursor, columnIndex, path);
			}
		} catch (Throwable e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}

	// 返回最后读到的路径，找到 DCIM 或 Download 目录时截到该目录为止
	private String setDcimPath(Cursor cursor, int columnIndex, String path) {
		// Reading starts at the cursor's current row, so the caller must have moved to the first
		// row. Example: /storage/emulated/0/DCIM/Camera/a.jpg splits into /storage/emulated/0/ and
		// /Camera/a.jpg, giving /storage/emulated/0/DCIM. If no row matches, the last row's raw
		// path is returned.
		do {
			path = cursor.getString(columnIndex);
			if (path != null && path.contains("DCIM")) {
				String[] tmp = path.split("DCIM");
				path = tmp[0] + "DCIM";
				dcimPath = path;
				break;
			} else if (path != null && path.contains("Download")) {
				String[] tmp = path.split("Download");
				path = tmp[0] + "Download";
				downloadPath = path;
				break;
			}
		} while (cursor.moveToNext());
		return path;
	}
}
