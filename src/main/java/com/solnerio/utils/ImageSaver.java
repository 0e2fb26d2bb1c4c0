/*
 * Saves images to external storage and asks the media scanner to index them so they appear in the
 * gallery. One path writes an in-memory bitmap as PNG into a "picture" folder under a timestamp
 * name and reports the outcome with a toast; the other fetches a decoded image from Fresco's
 * pipeline and hands the bitmap to a subscriber that writes it.
 */
package com.solnerio.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executors;

public class ImageSaver {
    public static void saveBitmapToGallery(Context mContext, Bitmap bitmap) {
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        // 将图片压缩为byte数组
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outstr);

        // The whole image is held in memory as PNG bytes before any file is opened.
        byte[] mContent = outstr.toByteArray();

        File folder = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/picture");

        if (!folder.isFile())
            folder.mkdir();

        // Naming by the current millisecond gives each save its own file unless two land in the
        // same millisecond, in which case the later write overwrites the earlier one.
        File file = new File(folder, (System.currentTimeMillis()) + ".png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(mContent, 0, mContent.length);
            fos.flush();
            // 通知系统相册更新
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast is sent only after the bytes are flushed, so the scanner sees a
            // complete file.
            intent.setData(Uri.fromFile(file));
            mContext.sendBroadcast(intent);
            Log.v("AsyncHttpClient", "------>通知相册更新成功");

            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
        } finally {
            // Closing sits in finally so the stream is released whether writing succeeded or
            // failed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void saveImageByUrl(Context context, String imgUrl) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl))
                .build();
        Logger2.logVerbose("saveToPhone uri", imgUrl);
        DataSource<CloseableReference<CloseableImage>> dataSource;
        dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
        // Fresco delivers the result to the subscriber on a newly created single-thread executor,
        // off the caller's thread.
        dataSource.subscribe(new SaveImageSubscriber(context, imgUrl),
                Executors.newSingleThreadExecutor());
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
