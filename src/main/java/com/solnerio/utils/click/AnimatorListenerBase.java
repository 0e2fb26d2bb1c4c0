package com.solnerio.utils.click;

import android.animation.Animator;

/**
 * An animator listener whose callbacks do nothing, for subclasses that need some of them.
 */
public abstract class AnimatorListenerBase implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
