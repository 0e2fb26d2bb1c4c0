/*
 * Closes the goods image viewer through closeActivity on any tap, whether it lands on the photo or
 * outside it.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

class GoodsImagePhotoTapListener implements com.solnerio.views.uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    final GoodsDescriptionImageActivity activity;

    GoodsImagePhotoTapListener(GoodsDescriptionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOutsidePhotoTap() {
        activity.closeActivity();
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.closeActivity();
    }
}
