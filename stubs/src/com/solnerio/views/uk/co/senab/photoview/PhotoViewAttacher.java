// Stand-in for the PhotoView library (relocated copy, uk.co.senab.photoview) PhotoViewAttacher:
// reads the image view's touches; a single tap on the photo reports where on it (0..1), a tap
// beside it reports onOutsidePhotoTap, a long press goes to the long-click listener. No zoom.
package com.solnerio.views.uk.co.senab.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private View.OnLongClickListener longClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (longClickListener != null) longClickListener.onLongClick(imageView);
                    }
                });
        gestureDetector.setOnDoubleTapListener(new DefaultTapListener());
        imageView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** Where the photo is drawn in the view, or null with no photo. */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) return null;
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageView.getImageMatrix().mapRect(rect);
        rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        return rect;
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return photoTapListener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return viewTapListener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener != null ? listener : new DefaultTapListener());
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private class DefaultTapListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            RectF rect = getDisplayRect();
            if (photoTapListener != null && rect != null) {
                if (rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                    return true;
                }
                photoTapListener.onOutsidePhotoTap();
            }
            if (viewTapListener != null) viewTapListener.onViewTap(imageView, e.getX(), e.getY());
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Always false, so nothing zooms, unlike the library, whose default listener zooms on
            // a double tap.
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }
}
