/*
 * Watches the captcha field's text and switches ValidateEmailActivity's next button with
 * enableNext and disableNext, using the activity's nextEnabled flag so it acts only when the state
 * changes.
 */
package com.solnerio.ui.mlllogin.foundpassbyemail;

import com.solnerio.adapter.filter.SimpleTextWatcher;

class EmailTextWatcher extends SimpleTextWatcher {
    final ValidateEmailActivity activity;

    EmailTextWatcher(ValidateEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (!activity.emailEdit.getText().toString().equals("") &&
                !s.toString().trim().equals("") && !activity.nextEnabled) {
            activity.enableNext();
        } else if (s.toString().trim().equals("") && activity.nextEnabled) {
            activity.disableNext();
        }
    }
}
