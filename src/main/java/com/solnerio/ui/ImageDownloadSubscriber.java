/*
 * Saves a downloaded bitmap for AuthWebActivity to storage, registers it with the gallery and
 * reports the outcome with a toast. The file name comes from the activity's imageUrl at the moment
 * the result arrives, and ImageTypeListener sets that field on a long press.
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

class ImageDownloadSubscriber extends BaseBitmapDataSubscriber {
    final AuthWebActivity webActivity;

    ImageDownloadSubscriber(AuthWebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        final String name;
        FileUtil saveImage = new FileUtil();
        GalleryHelper galleryHelper = new GalleryHelper();
        // Hashing the URL gives one fixed name per image URL, so saving the same image twice uses
        // the same file name.
        name = ObjectUtils.md5Hex(webActivity.imageUrl) + ".jpg";
        saveImage.writeSDFromInput(webActivity.mContext, name, bitmap);
        //通知图库更新状态
        galleryHelper.registerImage(webActivity.mContext, saveImage.getPicpath() + name);
        // Toasts go through the web view's post so that they run on its UI thread.
        webActivity.webView.post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showShortToast(webActivity.mContext, "下载成功");
            }
        });
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        webActivity.webView.post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showShortToast(webActivity.mContext, "下载失败");
            }
        });
    }
}
