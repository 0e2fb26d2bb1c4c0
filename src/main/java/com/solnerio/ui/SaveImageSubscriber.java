/*
 * Receives the bitmap that Fresco fetched for WebActivity's imageUrl, writes it to storage,
 * registers the saved file with the gallery and reports the outcome with a toast. Both toasts are
 * posted through the WebView so that they run on its UI thread.
 */
package com.solnerio.ui;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.solnerio.sdk.utils.FileUtil;
import com.solnerio.utils.GalleryHelper;
import com.solnerio.utils.ObjectUtils;
import com.solnerio.utils.ToastHelper;

class SaveImageSubscriber extends BaseBitmapDataSubscriber {
    final WebActivity webActivity;

    SaveImageSubscriber(WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        FileUtil fileUtil = new FileUtil();
        GalleryHelper galleryHelper = new GalleryHelper();
        // The file name is the MD5 hex of imageUrl plus ".jpg", so saving the same URL again
        // reuses the same name. The next line rebuilds that name under getPicpath() to register
        // the file.
        fileUtil.writeSDFromInput(this.webActivity, ObjectUtils.md5Hex(this.webActivity.imageUrl) + ".jpg", bitmap);
        galleryHelper.registerImage(this.webActivity, fileUtil.getPicpath() + ObjectUtils.md5Hex(this.webActivity.imageUrl) + ".jpg");
        this.webActivity.webView.post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showShortToast(webActivity, "下载成功");
            }
        });
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // On failure nothing is written; only the failure toast is shown.
        this.webActivity.webView.post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showShortToast(webActivity, "下载失败");
            }
        });
    }
}
