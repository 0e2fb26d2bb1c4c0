/*
 * Receives the bitmap fetched for a URL and writes it to storage as a JPEG named by
 * ObjectUtils.md5Hex of the URL, then registers that file's path with the gallery helper.
 */
package com.solnerio.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.solnerio.sdk.utils.FileUtil;

final class SaveImageSubscriber extends BaseBitmapDataSubscriber {
    SaveImageSubscriber(Context context, String imgUrl) {
        this.context = context;
        this.url = imgUrl;
    }

    final Context context;
    final String url;

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        FileUtil f = new FileUtil();
        GalleryHelper register = new GalleryHelper();
        f.writeSDFromInput(context,
                ObjectUtils.md5Hex(url) + ".jpg", bitmap);
        // The path joins getPicpath() with the same hashed name passed to writeSDFromInput, so the
        // two must stay in step for the right file to be registered.
        register.registerImage(context, f.getPicpath()
                + ObjectUtils.md5Hex(url)
                + ".jpg");
    }

    @Override
    protected void onFailureImpl(
            DataSource<CloseableReference<CloseableImage>> dataSource) {

    }
}
