/*
 * Forwards touch events from the switch-to-phone tab to ValidateEmailActivity.onTabTouch and
 * returns its result, which decides whether the event is consumed.
 */
package com.solnerio.ui.mlllogin.foundpassbyemail;

import android.view.MotionEvent;
import android.view.View;

final class TabTouchListener implements View.OnTouchListener {
    private final ValidateEmailActivity activity;

    private TabTouchListener(ValidateEmailActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(ValidateEmailActivity activity) {
        return new TabTouchListener(activity);
    }

    private static View.OnTouchListener createListener(ValidateEmailActivity activity) {
        return new TabTouchListener(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.onTabTouch(v, event);
    }
}
