package com.solnerio.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.solnerio.utils.click.AnimatorListenerBase;

/**
 * When the flight ends, takes the flying view out of its root and tells the callback.
 */
class RemoveViewAnimatorListener extends AnimatorListenerBase {

    private final ViewGroup flyingRoot;
    private final View view;
    private final AnimationHelper.Callback callback;
    private final ValueAnimator animator;

    RemoveViewAnimatorListener(ViewGroup flyingRoot, View view, AnimationHelper.Callback callback, ValueAnimator animator) {
        this.flyingRoot = flyingRoot;
        this.view = view;
        this.callback = callback;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.removeAllUpdateListeners();
        flyingRoot.removeView(view);
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }
}
