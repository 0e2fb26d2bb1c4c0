package com.solnerio.utils;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

/**
 * Shrinks the view by a fifth and back to its size, about its centre.
 */
class BounceScaleAnimation extends ScaleAnimation {

    private final View view;

    BounceScaleAnimation(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY, View view) {
        super(fromX, toX, fromY, toY, RELATIVE_TO_SELF, pivotX, RELATIVE_TO_SELF, pivotY);
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float scale = 1f - 0.2f * (float) Math.sin(Math.PI * interpolatedTime);
        t.getMatrix().setScale(scale, scale, view.getWidth() / 2f, view.getHeight() / 2f);
    }
}
