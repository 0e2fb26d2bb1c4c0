/*
 * Routes focus changes of the view it is set on (the captcha field in ValidateEmailActivity) to
 * the activity's onEmailFocus. It keeps no state beyond the activity reference.
 */
package com.solnerio.ui.mlllogin.foundpassbyemail;

import android.view.View;

final class EmailFocusListener implements View.OnFocusChangeListener {
    private final ValidateEmailActivity activity;

    private EmailFocusListener(ValidateEmailActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new instance on each call, and that instance holds the activity for as long as the
     * view keeps the listener.
     */
    public static View.OnFocusChangeListener create(ValidateEmailActivity activity) {
        return new EmailFocusListener(activity);
    }

    private static View.OnFocusChangeListener createListener(ValidateEmailActivity activity) {
        return new EmailFocusListener(activity);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.onEmailFocus(v, hasFocus);
    }
}
