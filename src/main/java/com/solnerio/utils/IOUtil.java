/*
 * Reads a Reader or an InputStream fully into a String, closes Closeables quietly, sums file sizes
 * in a directory, and deletes files, directory trees, cache folders and a named database file. The
 * readers copy 1024-unit chunks into an in-memory buffer. The deletion helpers recurse through
 * deleteFile and log through Logger2 or Log.
 */
package com.solnerio.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class IOUtil {
	
	/**
	 * Returns "" on a read error; the caller's Reader is not closed here, only the in-memory
	 * writer.
	 */
	public static String toString(Reader r) {
		BufferedReader reader = new BufferedReader(r);
		CharArrayWriter baos = new CharArrayWriter();
		char[] buf = new char[1024];
		try {
			int bytesRead = 0;
			try {
				for (bytesRead = reader.read(buf); bytesRead >= 0; bytesRead = reader.read(buf)) {
					baos.write(buf, 0, bytesRead);
				}
				return new String(baos.toCharArray());
			} catch (IOException e) {
				e.printStackTrace();
				return "";
			}
		} finally {
			close(baos);
		}
	}
	
	public static String toString(InputStream inputStream, String charset) {
		if (inputStream == null) {
			return "";
		}
		BufferedInputStream stream = new BufferedInputStream(inputStream);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		try {
			int bytesRead = 0;
			try {
				for (bytesRead = stream.read(buf); bytesRead >= 0; bytesRead = stream.read(buf)) {
					baos.write(buf, 0, bytesRead);
				}
				// Bytes are decoded only after the whole stream is read, so a multi-byte character
				// split across chunks still decodes. An unknown charset throws
				// UnsupportedEncodingException, which is an IOException, and gives "".
				return new String(baos.toByteArray(), charset);
			} catch (IOException e) {
				e.printStackTrace();
				return "";
			}
		} finally {
			if (baos != null) {
				try {baos.close();
				} catch (IOException e) {}
			}
		}
	}
	
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Counts only direct children, so a subdirectory adds its own entry length but not its
	 * contents; a missing path or a plain file gives 0.
	 */
	public static float getSize(File file){
		float size=0;
		if (file.exists())
		{
			File[] files = file.listFiles();
			if(files != null){
				for (int i = 0; i < files.length; i++) {
					size += files[i].length() ;
				}
			}
		}
		return size;
	}

	/**
	 * Children are deleted depth-first before the directory itself, since a non-empty directory
	 * cannot be removed.
	 */
	public static void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			file.delete();
		} else {
			Logger2.logError("file not find","删除文件不存在") ;
		}
	}

	/**
	 * 删除应用保存的Cache数据和WebView的CACHE文件
	 * @param appCachePath
	 * @param webviewCachePath
	 */
	public static void deleteWebViewData(String appCachePath , String webviewCachePath){
		File appCacheDir = new File(appCachePath);
		Logger2.logError("deleteWebViewData","appCacheDir path="+appCacheDir.getAbsolutePath());

		File webviewCacheDir = new File(webviewCachePath);
		Log.e("deleteWebViewData","webviewCacheDir path="+webviewCacheDir.getAbsolutePath());

		//删除webview 缓存一些webview的数据(本地缓存part、IndexedDB part、Cache part)
		if(webviewCacheDir.exists()){
			deleteFile(webviewCacheDir);
		}
		//删除webview 的Cache缓存
		if (appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	/**
	 * 删除数据库
	 * @param context
	 * @param fileName
	 */
	public static void deleteDataBase(Context context ,String fileName){
		File databaseDir = new File(context.getDatabasePath(fileName).getAbsolutePath());
		databaseDir.delete();
		Logger2.logError("deleteDataBase","databaseDir path="+databaseDir.getAbsolutePath());
	}
}
