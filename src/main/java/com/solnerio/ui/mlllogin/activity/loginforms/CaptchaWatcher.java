/*
 * Watches the phone-number field of PhoneLoginFragment (bindListeners attaches it to phoneInput)
 * and updates the get-code controls and the login button. A number matching the mobile pattern
 * either resumes the activity's codeTimer or makes it clickable again, depending on whether it
 * equals the number a code was last requested for. With no timer, it colors and enables the
 * get-code button. Any non-matching number turns the login button off.
 */
package com.solnerio.ui.mlllogin.activity.loginforms;

import android.graphics.Color;
import android.text.TextUtils;

import com.solnerio.R;
import com.solnerio.adapter.filter.SimpleTextWatcher;
import com.solnerio.utils.ValidationUtil;

class CaptchaWatcher extends SimpleTextWatcher {
    final PhoneLoginFragment fragment;

    CaptchaWatcher(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.solnerio.adapter.filter.SimpleTextWatcher, android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The pattern accepts 11 digits starting with 13 to 19: "13812345678" matches, while
        // "12812345678" and any 10-digit input do not.
        if (ValidationUtil.matches2("^((13[0-9])|(17[0-9])|(15[0-9])|(14[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", s.toString())) {
            if (this.fragment.activity.codeTimer != null) {
                // Compares against the number stored by onGetCodeClicked, so editing back to that
                // same number resumes counting instead of allowing a new request.
                if (this.fragment.phoneNumber.equals(this.fragment.phoneInput.getText().toString().trim())) {
                    this.fragment.activity.codeTimer.setCounting(true);
                } else {
                    this.fragment.activity.codeTimer.setClickable(true);
                    this.fragment.activity.codeTimer.setCounting(false);
                }
            } else {
                this.fragment.getCodeButton.setTextColor(this.fragment.getResources().getColor(R.color.line_true));
                this.fragment.getCodeButton.setEnabled(true);
            }
            this.fragment.captchaInput.requestFocus();
        } else {
            // Non-matching text greys the button only when the field is empty; the button is not
            // disabled here.
            if (TextUtils.isEmpty(s)) {
                // gray
                this.fragment.getCodeButton.setTextColor(Color.GRAY);
            }
            if (this.fragment.activity.codeTimer != null) {
                this.fragment.activity.codeTimer.setCounting(false);
            }
        }
        // Runs after the branches above, so an invalid number always turns the login button off,
        // whatever the code field holds.
        if (this.fragment.loginEnabled && !ValidationUtil.matches2("^((13[0-9])|(17[0-9])|(15[0-9])|(14[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", s.toString())) {
            this.fragment.disableLogin();
        }
    }
}
