/*
 * Downloads one image named by a serialized FloorEntity extra through the Fresco pipeline and
 * hands the decoded bitmap to ImageSaveSubscriber, which saves it and stops the service.
 * onStartCommand builds the URL from a fixed host plus the entity's src and subscribes on a new
 * single-thread executor. When the intent or the extra is missing, it stops the service at once.
 */
package com.solnerio.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.utils.Logger2;

import java.util.concurrent.Executors;

public class ImageDownloadService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent can arrive when the system restarts the service; with nothing to fetch,
        // the service stops.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        FloorBean.FloorEntity floor = (FloorBean.FloorEntity) intent.getSerializableExtra("image_bean");
        if (floor != null) {
            ImageRequest build = ImageRequestBuilder.newBuilderWithSource(Uri.parse("http://image.shop.example/" + floor.src)).build();
            Logger2.logVerbose("uri", "http://image.shop.example/" + floor.src);
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(build, null);
            // Stopping is left to the subscriber, so the service stays alive until the fetch
            // succeeds or fails.
            dataSource.subscribe(new ImageSaveSubscriber(this), Executors.newSingleThreadExecutor());
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
