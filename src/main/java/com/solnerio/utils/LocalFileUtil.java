/*
 * Keeps two small files in an "mll" folder on external storage: a text file holding an update-time
 * string and a properties file. Writers create the folder when needed and write only while storage
 * is mounted; readers fall back instead of failing, returning the current date string or an empty
 * property set. I/O errors are printed or swallowed rather than passed to callers.
 */
package com.solnerio.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;

import org.apache.http.util.EncodingUtils;

public class LocalFileUtil {

    private static final String storageDir = Environment
            .getExternalStorageDirectory() + "/mll/";

    /**
     * 保持更新时间
     */
    private static final String timeFileName = "time.txt";

    public static void writeTime(String time) {
        File file = new File(storageDir, timeFileName);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        // Writes are skipped silently when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            try {
                FileOutputStream fos = new FileOutputStream(file.getAbsoluteFile());
                // Bytes use the platform default charset while readTime decodes as UTF-8; on
                // Android the default is UTF-8, so the two match.
                fos.write(time.getBytes());
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static String readTime() {
        String result = "";
        File file = new File(storageDir, timeFileName);
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            try {
                // The buffer is sized from available() and filled by a single read.
                int length = inputStream.available();
                byte[] buffer = new byte[length];
                inputStream.read(buffer);
                result = EncodingUtils.getString(buffer, "UTF-8");
                inputStream.close();
                // An empty file, like a missing one, falls through to the current date.
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return new Date().toString();
    }

    // *******属性配置文件*****
    private static final String likeCommendFileName = "like_commend.property";

    public static Properties loadProperties() {
        Properties p = new Properties();

        File file = new File(storageDir, likeCommendFileName);

        try {
            InputStream is = new FileInputStream(file);
            p.load(is);
            is.close();
        } catch (Exception io) {
        }

        return p;
    }

    public static void saveProperties(Properties p) {
        File file = new File(storageDir, likeCommendFileName);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            try {
                // Overwrites the whole file, so the stored set is replaced, not merged.
                OutputStream os = new FileOutputStream(file.getAbsoluteFile());
                p.store(os, null);

                os.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Clearing writes an empty set rather than deleting the file.
     */
    public static void clearProperties() {
        saveProperties(new Properties());
    }
    // ******属性配置文件******
}
