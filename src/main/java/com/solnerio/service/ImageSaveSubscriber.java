/*
 * Receives the decoded bitmap from the Fresco fetch started by ImageDownloadService and writes it
 * as launcher.jpg under the service's files directory. It stops that service on either success or
 * failure.
 */
package com.solnerio.service;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.solnerio.sdk.utils.FileUtil;
import com.solnerio.utils.Logger2;

import java.io.File;

class ImageSaveSubscriber extends BaseBitmapDataSubscriber {
    final ImageDownloadService service;

    ImageSaveSubscriber(ImageDownloadService service) {
        this.service = service;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        // The trailing separator lets the fixed file name be joined directly onto the directory.
        String path = service.getFilesDir() + File.separator;
        new FileUtil().writeSDFromInput(service.getApplicationContext(), path, "launcher.jpg",  bitmap, true);
        // This ends the service that was kept alive only for this fetch.
        service.stopSelf();
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        Logger2.logVerbose("ImageDownloadService_onFailureImpl","下载图片出错");
        // Failure is only logged; no retry is made.
        service.stopSelf();
    }
}
