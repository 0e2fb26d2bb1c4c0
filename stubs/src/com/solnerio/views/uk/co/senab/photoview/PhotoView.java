// Stand-in for the PhotoView library (relocated copy, uk.co.senab.photoview) PhotoView: an
// ImageView that shows the whole photo; taps and long presses come through PhotoViewAttacher.
package com.solnerio.views.uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No attacher is made here, unlike the library's PhotoView, which creates one.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
