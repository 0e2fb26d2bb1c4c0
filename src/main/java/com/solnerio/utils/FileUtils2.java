/*
 * Copies one regular file to another path in 1 KB chunks, creating missing parent folders, and
 * reports the result as a boolean. Every failure, including a missing or non-regular source,
 * returns false instead of throwing.
 */
package com.solnerio.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils2 {
	public static boolean copyFile(String oldPath, String newPath, boolean ifDeleteOldFile) {
		boolean isSuccess = false;
		FileInputStream inStream = null;
		FileOutputStream fs = null;
		File oldFile = new File(oldPath);
		if (oldFile.exists() == false || oldFile.isFile() == false) {
			return isSuccess;
		}
		File newFile = new File(newPath);
		// When the target exists, ifDeleteOldFile deletes it first; without that, FileOutputStream
		// still truncates and overwrites it.
		if (newFile.exists()) {
			if (ifDeleteOldFile) {
				new File(newPath).delete();
			}
		} else {
			if (newFile.getParentFile().exists() == false){
				boolean isOk = newFile.getParentFile().mkdirs();
				if (isOk) {
				} else{
					return isSuccess;
				}
			}
		}
		try {
			inStream = new FileInputStream(oldPath); // 读入原文件
			fs = new FileOutputStream(newPath);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = inStream.read(buffer)) != -1) {
				fs.write(buffer, 0, length);
			}
			// This line is reached only after the whole stream has been copied; a read or write
			// error leaves the result false.
			isSuccess = true;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {

			try {
				if (fs != null)
					fs.close();
				
				if (inStream != null)
					inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return isSuccess;
	}
}
