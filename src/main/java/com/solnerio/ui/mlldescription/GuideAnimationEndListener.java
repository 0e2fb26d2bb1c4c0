/*
 * When the guide animation ends, hides the guide view and clears the activity's reference to it;
 * the null check makes a repeated end callback do nothing.
 */
package com.solnerio.ui.mlldescription;

import android.animation.Animator;
import android.view.View;

import com.solnerio.utils.click.AnimatorListenerBase;

class GuideAnimationEndListener extends AnimatorListenerBase {

    final GooddescriptionActivity activity;

    GuideAnimationEndListener(GooddescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.sdvGuide != null) {
            activity.sdvGuide.setVisibility(View.GONE);
            activity.sdvGuide = null;
        }
    }
}
