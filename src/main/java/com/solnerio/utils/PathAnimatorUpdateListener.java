package com.solnerio.utils;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the flying view to the point of AnimationHelper's path at the animated distance.
 */
class PathAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;

    PathAnimatorUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float distance = (Float) animation.getAnimatedValue();
        AnimationHelper.pathMeasure.getPosTan(distance, AnimationHelper.tempLocation, null);
        view.setTranslationX(AnimationHelper.tempLocation[0]);
        view.setTranslationY(AnimationHelper.tempLocation[1]);
    }
}
