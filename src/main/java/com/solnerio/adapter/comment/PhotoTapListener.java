/*
 * Gesture listener for a PhotoViewAttacher that acts only on confirmed single taps; both
 * double-tap callbacks return false, so those gestures are not consumed here. A tap inside the
 * displayed photo is turned into fractions of the photo's width and height for the photo tap
 * listener, and a tap outside it is reported as an outside tap. Taps that are not consumed are
 * then passed to the view tap listener with raw coordinates.
 */
package com.solnerio.adapter.comment;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.solnerio.views.uk.co.senab.photoview.PhotoViewAttacher;

//双击点的监听控制
class PhotoTapListener implements GestureDetector.OnDoubleTapListener
{
    final PhotoPagerAdapter3 controller;
    final PhotoViewAttacher attacher;

    PhotoTapListener(final PhotoPagerAdapter3 controller, final PhotoViewAttacher attacher)
    {
        this.controller = controller;
        this.attacher = attacher;
    }


    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e)
    {
        if (attacher != null)
        {
            final ImageView imageView = attacher.getImageView();
            if (null != attacher.getOnPhotoTapListener())
            {
                final RectF displayRect = attacher.getDisplayRect();

                if (null != displayRect)
                {
                    final float x = e.getX(), y = e.getY();
                    // Check to see if the user tapped on the photo
                    if (displayRect.contains(x, y))
                    {
                        // Coordinates are relative to the displayed rectangle, e.g. a tap at x 150
                        // in a rectangle from 100 to 300 gives 0.25.
                        final float xResult = (x - displayRect.left) / displayRect.width();
                        final float yResult = (y - displayRect.top) / displayRect.height();
                        attacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                        // A tap on the photo returns here, so the view tap listener does not get
                        // it; an outside tap falls through and reaches it too.
                        return true;
                    }
                    else
                    {
                        attacher.getOnPhotoTapListener().onOutsidePhotoTap();
                    }
                }
            }
            if (null != attacher.getOnViewTapListener())
            {
                attacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
            }
        }

        return false;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent ev)
    {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(final MotionEvent e)
    {
        return false;
    }
}
