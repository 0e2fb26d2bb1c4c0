/*
 * Extends the Fresco SimpleDraweeView to draw its content through a Matrix that holds zoom and
 * pan. Touch events go first to the scale detector, and to the gesture detector only when no scale
 * gesture is in progress. GestureListener sends single taps to OnZoomClickListener and, when scale
 * is above 1, uses drags to move the matrix. constrainTranslation shifts the matrix back so the
 * mapped view bounds still cover the view, and setting a new image resets the matrix and scale.
 */
package com.solnerio.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableDraweeView extends SimpleDraweeView {

    public interface OnZoomClickListener{
        void onClick();
    }

    Matrix matrix;
    float scale = 1f;
    float translateX, translateY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    OnZoomClickListener clickListener;

    public ZoomableDraweeView(Context context) {
        super(context);
        initDetectors();
    }

    public ZoomableDraweeView(Context context, AttributeSet attset) {
        super(context, attset);
        initDetectors();
    }

    public ZoomableDraweeView(Context context, AttributeSet attset, int defStyle) {
        super(context, attset, defStyle);
        initDetectors();
    }

    private void initDetectors() {
        //Matrix that holds both: scale and translation will be this View's matrix
        matrix = new Matrix();
        ScaleListener sl = new ScaleListener(this);
        scaleDetector = new ScaleGestureDetector(getContext(), sl);
        GestureListener gl = new GestureListener(this);
        gestureDetector = new GestureDetector(getContext(), gl);
    }

    /**
     * Maps the view rectangle through the matrix and shifts it back when an edge has moved inside.
     * For example, a mapped left of 30 with getLeft() of 0 gives deltaX of -30. The right and
     * bottom checks run last, so they win when both edges on an axis fail.
     */
    final void constrainTranslation() {
        boolean needsAdjust = false;
        RectF bounds = getImageBounds(matrix);
        float deltaX = 0.0f;
        float deltaY = 0.0f;
        if (bounds.left > 0.0f) {
            deltaX = ((float) getLeft()) - bounds.left;
            needsAdjust = true;
        }
        if (bounds.top > 0.0f) {
            deltaY = ((float) getTop()) - bounds.top;
            needsAdjust = true;
        }
        if (bounds.right < ((float) getRight())) {
            deltaX = ((float) getRight()) - bounds.right;
            needsAdjust = true;
        }
        if (bounds.bottom < ((float) getBottom())) {
            deltaY = ((float) getBottom()) - bounds.bottom;
            needsAdjust = true;
        }
        if (needsAdjust) {
            matrix.postTranslate(deltaX, deltaY);
            invalidate();
        }
    }

    private RectF getImageBounds(Matrix matrix) {
        // getLeft and the other edges are parent coordinates, not 0 to width, so the rectangle is
        // offset by the view's position.
        RectF bounds = new RectF((float) getLeft(), (float) getTop(), (float) getRight(), (float) getBottom());
        matrix.mapRect(bounds);
        return bounds;
    }

    @Override
    public void setImageURI(Uri uri){
        resetMatrix();
        super.setImageURI(uri);
    }
    @Override
    public void setImageBitmap(Bitmap bm){
        resetMatrix();
        super.setImageBitmap(bm);
    }
    @Override
    protected void onDraw(Canvas canvas){
        // The save and restore pair limits the matrix to this draw, so the canvas goes back to its
        // old transform afterwards.
        int saveCount = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //Let the ScaleGestureDetector inspect all events.
        scaleDetector.onTouchEvent(event);
        if (!this.scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always consumes the event, so the view keeps receiving the rest of each gesture.
        return true;
    }
    final void resetMatrix(){
        matrix.reset();
        scale = 1f;
        invalidate();
    }

    public void setZoomOnClickListener(OnZoomClickListener onZoomClickListener){
        clickListener = onZoomClickListener;
    }

    /**
     * Taps and drags on the view: a tap goes to its click listener, a drag moves the zoomed picture.
     */
    static class GestureListener extends GestureDetector.SimpleOnGestureListener {

        final ZoomableDraweeView view;

        GestureListener(ZoomableDraweeView view) {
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
            // distanceX is the previous position minus the current one, so negating it moves the
            // image with the finger. Panning happens only when zoomed in past 1, and resetMatrix
            // puts scale back to 1.
            if (view.scale > 1f) {
                view.matrix.postTranslate(-distanceX, -distanceY);
                view.constrainTranslation();
                view.invalidate();
            }
            return true;
        }
    }
}
