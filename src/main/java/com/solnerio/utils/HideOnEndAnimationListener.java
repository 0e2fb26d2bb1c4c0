package com.solnerio.utils;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view and ends AnimationHelper's hiding state when the hide animation ends.
 */
class HideOnEndAnimationListener implements Animation.AnimationListener {

    private final View view;

    HideOnEndAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        AnimationHelper.isHiding = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
