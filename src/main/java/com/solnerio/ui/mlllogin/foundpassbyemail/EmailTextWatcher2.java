/*
 * Text watcher bound to a ValidateEmailActivity. It keeps the Next button in step with the watched
 * field and the captcha field, and drops any multiple-user choice once the watched text changes.
 */
package com.solnerio.ui.mlllogin.foundpassbyemail;

import android.view.View;

import com.solnerio.R;
import com.solnerio.adapter.filter.SimpleTextWatcher;

class EmailTextWatcher2 extends SimpleTextWatcher {
    final ValidateEmailActivity activity;

    EmailTextWatcher2(ValidateEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        super.onTextChanged(sequence, start, before, count);
        // Next is turned on only when the captcha is non-empty and the watched text is non-blank.
        // Checking nextEnabled avoids re-enabling a button that is already enabled.
        if (!this.activity.captchaEdit.getText().toString().equals("") && !sequence.toString().trim().equals("") && !this.activity.nextEnabled) {
            this.activity.enableNext();
        } else if (sequence.toString().trim().equals("") && this.activity.nextEnabled) {
            this.activity.disableNext();
        } else if (sequence.toString().trim().equals("")) {
            this.activity.findViewById(R.id.ll_foundpass_tip).setVisibility(View.GONE);
            this.activity.findViewById(R.id.ll_foundpass_tip).setVisibility(View.GONE);
        }
        if (this.activity.userMode.equals("2")) {
            this.activity.findViewById(R.id.ll_foundpass_tip).setVisibility(View.GONE);
            this.activity.userList.setVisibility(View.GONE);
            this.activity.userMode = "1";
            this.activity.userName = "";
        }
    }
}
