/*
 * Watches the code field (bindListeners attaches it to captchaInput) and drives the login button.
 * The button ends up on only when the phone field holds exactly 11 characters and the trimmed code
 * is non-empty.
 */
package com.solnerio.ui.mlllogin.activity.loginforms;

import com.solnerio.adapter.filter.SimpleTextWatcher;

class PhoneNumberWatcher extends SimpleTextWatcher {
    final PhoneLoginFragment fragment;

    PhoneNumberWatcher(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.solnerio.adapter.filter.SimpleTextWatcher, android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks length only, not the mobile pattern. If the length is wrong, focus jumps back to
        // the phone field whenever the code changes.
        if (this.fragment.phoneInput.getText().toString().length() != 11) {
            this.fragment.phoneInput.requestFocus();
            if (this.fragment.loginEnabled) {
                this.fragment.disableLogin();
            }
        } else if (!this.fragment.loginEnabled) {
            this.fragment.enableLogin();
        }
        // Runs after the length branch, so an empty code turns off a button that branch may have
        // just enabled.
        if (this.fragment.captchaInput.getText().toString().trim().equals("") && this.fragment.loginEnabled) {
            this.fragment.disableLogin();
        }
    }
}
