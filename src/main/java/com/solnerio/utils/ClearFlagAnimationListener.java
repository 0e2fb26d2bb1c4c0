package com.solnerio.utils;

import android.view.animation.Animation;

/**
 * Ends AnimationHelper's showing state when the show animation ends.
 */
class ClearFlagAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AnimationHelper.isShowing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
