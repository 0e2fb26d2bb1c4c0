/*
 * Static helpers that read streams into strings, size, count and delete files under a directory,
 * format byte counts, and shrink a photo to JPEG on external storage. Failures are mostly caught
 * and printed, so callers get an empty string, zero or a null path instead of an exception.
 * compressImage writes its output through writeBytesToFile and then compares the written file
 * length with the data, because that writer reports nothing back.
 */
package com.solnerio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.text.DecimalFormat;

public class FileUtils {
	
	/**
	 * Reads to end of stream in 1024-char chunks and returns an empty string on IOException; the
	 * given reader is left for the caller to close.
	 */
	public static String readAll(Reader rd) {
		BufferedReader reader = new BufferedReader(rd);
		CharArrayWriter writer = new CharArrayWriter();
		char[] cbuf = new char[1024];
		int n = 0;
		try {
			while ( (n = reader.read(cbuf)) >= 0 ) {
				writer.write(cbuf, 0, n);
			}
			return new String(writer.toCharArray());
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			// 完成io后关闭writer
			closeQuietly(writer);
		}
	}

	/**
	 * A null stream gives an empty string, and a read error also gives an empty string, because
	 * ret is assigned only after the whole stream has been read.
	 */
	public static String streamToString(InputStream in, String charset) {
		String ret = "";
		if (in == null) {
			return ret;
		}
		byte[] buffer = new byte[1024];
		int n = 0;
		ByteArrayOutputStream baos = null;
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(in);
			baos = new ByteArrayOutputStream();
			while ((n = bis.read(buffer)) >= 0) {
				baos.write(buffer, 0, n);
			}
			ret = new String(baos.toByteArray(), charset);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 完成io后关闭输出流
			try {
				baos.close();
			} catch (IOException e) {
			}
		}
		return ret;
	}
	
	/**
	 * Null is ignored, and a failing close is printed instead of thrown.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * Null gives 0 and a plain file gives its own length; for a directory, nested file lengths are
	 * summed recursively, and a directory whose listing is null adds 0.
	 */
	public static long getDirSize(File dir) {
		if (dir == null) {
			return 0;
		}
		if (!dir.isDirectory()) {
			return dir.length();
		}
		long dirSize = 0;
		File[] files = dir.listFiles();
		if (files != null && files.length > 0) {
			for (File file : files) {
				if (file.isDirectory()) {
					dirSize += getDirSize(file);
				} else {
					dirSize += file.length();
				}
			}
		}
		return dirSize;
	}

	/**
	 * Counts files only: each entry counts 1, and a subdirectory's 1 is swapped for its own count.
	 * For example, 2 files plus a folder holding 3 files gives 3 + (3 − 1) = 5.
	 */
	public static long getFileCount(File file) {				
		File[] fileList = file.listFiles();			
		if (fileList == null) {
			return 0;
		}
		long sum = fileList.length;				
		for (File f : fileList) {					
			if (f.isDirectory()) {						
				sum = sum + getFileCount(f) - 1;					
			}			
		}			
		return sum;		
	}

	public static String formatFileSize(long length) {
		String result = null;
		DecimalFormat df = new DecimalFormat("#.00");
		if (length < 1024) {
			// Zero is handled separately because the #.00 pattern would print .00 with no leading
			// digit.
			if (length == 0) {
				result = "0.00B";
			} else {
				result = df.format((double) length) + "B";
			}
		} else if (length < 1048576) {
			// The thresholds are 1024, 1024² and 1024³; for example, 1536 bytes gives 1.50K.
			result = df.format(length / 1024.0) + "K";
		} else if (length < 1073741824) {
			result = df.format(length / 1048576.0) + "M";
		} else {
			result = df.format(length / 1073741824.0) + "G";
		}
		return result;
	}

	/**
	 * 递归删除文件，或文件夹中的全部文件
	 * 
	 * @param file 要删除的文件或文件夹
	 */
	public static void deleteFile(File file) {
		// Recurses into directories and deletes only the files inside, so the directories
		// themselves stay in place; a missing path is only logged.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				if(files != null && files.length > 0) {
					for (int i = 0; i < files.length; i++) {
						deleteFile(files[i]);
					}
				}
			} else {
				// An entry that is neither a file nor a directory is deleted directly.
				file.delete();
			}
		} else {
			Logger2.logVerbose("file not find", "删除文件不存在");
		}
	}

	/**
	 * Deletes the second path before the first, and skips either one if it does not exist.
	 */
	public static void deletePaths(String path1, String path2) {
		File cacheDir1 = new File(path1);
		File cacheDir2 = new File(path2);
		if (cacheDir2.exists()) {
			deleteFile(cacheDir2);
		}
		if (cacheDir1.exists()) {
			deleteFile(cacheDir1);
		}
	}

	public static void deletePath(String path) {
		deleteFile(new File(path));
	}

	/**
	 * 压缩图片
	 */
	public static String compressImage(File file) {
		File outFile = null;
		String returnPath = null;
		try {
			
			// Clears the image pipeline's memory caches first to make room for decoding a full
			// bitmap.
			Fresco.getImagePipeline().clearMemoryCaches();
			System.gc(); // 提醒系统及时回收

			BitmapFactory.Options options = new BitmapFactory.Options();

			options.inPreferredConfig = Bitmap.Config.RGB_565;
			// Files over 1000 KB are decoded at half width and half height.
			if(file.length() / 1024 > 1000){
				options.inSampleSize = 2;
			}else{
				options.inSampleSize = 1;
			}

			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(),
					options);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			// Quality falls as the source grows; for example, a 1500 KB file decodes at half size
			// and is written at quality 40, while 200 KB or less keeps quality 100.
			if (file.length() / 1024 > 2000) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
			} else if (file.length() / 1024 > 1000) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
			} else if (file.length() / 1024 > 500) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
			} else if (file.length() / 1024 > 200) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			}
			bitmap.recycle();
			System.gc(); 
			outFile = new File(Environment.getExternalStorageDirectory(),
					"mll/image/" + file.getName());
			byte[] data = stream.toByteArray();
			writeBytesToFile(data,
					new File(Environment.getExternalStorageDirectory(),
							"mll/image/").getPath(), file.getName());
			// A length mismatch means writeBytesToFile failed, since it only prints its errors;
			// the exception is caught below and the method returns null.
			if (outFile.length() != data.length) {
				throw new IOException("image not saved");
			}
			stream.close();

			// 三星机型拍照后图片方向不对，需旋转90度后重新保存
			if ("samsung".equalsIgnoreCase(Build.BRAND)) {
				// The rotated copy is decoded from the file just written, overwrites that same
				// file, and is checked the same way.
				InputStream is = new FileInputStream(outFile);
				Bitmap bmpPic = BitmapFactory.decodeStream(is);
				is.close();
				System.gc(); 
				Matrix matrix = new Matrix();
				matrix.postRotate(90.f);
				Bitmap bitmapRotate = Bitmap.createBitmap(bmpPic, 0, 0,
						bmpPic.getWidth(), bmpPic.getHeight(), matrix, true);
				bmpPic.recycle();				
				System.gc(); 
				ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
				bitmapRotate.compress(Bitmap.CompressFormat.JPEG, 100,
						stream2);
				bitmapRotate.recycle();	
				System.gc(); 

				byte[] data2 = stream2.toByteArray();
				writeBytesToFile(data2,
						new File(Environment.getExternalStorageDirectory(),
								"mll/image/").getPath(), file.getName());
				if (outFile.length() != data2.length) {
					throw new IOException("image not saved");
				}
				stream2.close();
			}
			
			// Reached only when every write checks out; any exception leaves returnPath null.
			returnPath = outFile.getAbsolutePath();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnPath;
	}

	/**
	 * 将一个byte 数组写入到文件
	 * 
	 * @param byteData
	 *            byte类型数据
	 * @param pathDir
	 *            文件保存的路径
	 * @param fileName
	 *            文件名
	 */
	public static void writeBytesToFile(byte[] byteData, String pathDir,
			String fileName) {
		BufferedOutputStream stream = null;
		FileOutputStream fstream = null;
		try {
			File file = new File(pathDir);
			// Missing directories are created and an existing file is overwritten; errors are
			// printed and never thrown, so callers must check the result themselves.
			if (!file.exists()) {
				file.mkdirs();
			}
			String filePath = pathDir + File.separator + fileName;
			fstream = new FileOutputStream(filePath);
			stream = new BufferedOutputStream(fstream);
			stream.write(byteData);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The buffered stream is closed first so its buffer is flushed into fstream; closing
			// fstream afterwards has no further effect on the data.
			if (null != stream) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != fstream) {
				try {
					fstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
