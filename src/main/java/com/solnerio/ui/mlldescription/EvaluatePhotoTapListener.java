/*
 * Closes the evaluation image viewer through finishActivity on any tap, whether it lands on the
 * photo or outside it.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

class EvaluatePhotoTapListener implements com.solnerio.views.uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    final EvaluateImageActivity activity;

    EvaluatePhotoTapListener(EvaluateImageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onOutsidePhotoTap() {
        activity.finishActivity();
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.finishActivity();
    }
}
