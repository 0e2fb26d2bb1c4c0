package com.solnerio.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Taps and drags on a ZoomableDraweeView: a tap goes to its click listener, a drag moves the
 * zoomed picture.
 */
class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ZoomableDraweeView view;

    ZoomGestureListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (view.clickListener != null) {
            view.clickListener.onClick();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (view.scale > 1f) {
            view.matrix.postTranslate(-distanceX, -distanceY);
            view.constrainTranslation();
            view.invalidate();
        }
        return true;
    }
}
