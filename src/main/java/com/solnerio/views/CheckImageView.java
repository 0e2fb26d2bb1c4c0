/*
 * ImageView that remembers the last resource id passed to setImageResource, so callers can read
 * back which image is showing with getImageResId.
 */
package com.solnerio.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CheckImageView extends ImageView {

    /**
     * Stays 0 until setImageResource is called; images set through drawable, bitmap or URI setters
     * do not change it.
     */
    private int imageResId;

    public CheckImageView(Context context) {
        super(context);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CheckImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setImageResource(int resId) {
        imageResId = resId;
        super.setImageResource(resId);
    }

    public int getImageResId() {
        return imageResId;
    }
}
