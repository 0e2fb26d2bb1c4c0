/*
 * Turns each pinch step into a clamped zoom on the ZoomableDraweeView's shared state, updating
 * view.scale and view.matrix together before the view bounds its translation and redraws.
 */
package com.solnerio.views;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom of a ZoomableDraweeView, between its own size and three times that size.
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private static final float MAX_SCALE = 3f;

    final ZoomableDraweeView view;

    ScaleListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        float newScale = Math.max(1f, Math.min(view.scale * factor, MAX_SCALE));
        // The factor becomes the ratio actually applied, so the matrix stays in step with scale:
        // at 2.5, a pinch of 1.5 gives 3.75, which is clamped to 3, so the matrix is scaled by
        // 1.2.
        factor = newScale / view.scale;
        view.scale = newScale;
        if (newScale <= 1f) {
            view.resetMatrix();
            return true;
        }
        view.matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        view.constrainTranslation();
        view.invalidate();
        return true;
    }
}
