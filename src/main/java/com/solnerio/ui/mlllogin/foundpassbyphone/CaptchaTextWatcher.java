/*
 * Watches the captcha field of ValidatePhoneActivity and re-checks the phone number on each
 * change. Next ends up enabled only for an 11-character number with an accepted prefix and a
 * non-blank captcha.
 */
package com.solnerio.ui.mlllogin.foundpassbyphone;

import com.solnerio.adapter.filter.SimpleTextWatcher;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.ValidationUtil;

class CaptchaTextWatcher extends SimpleTextWatcher {
    final ValidatePhoneActivity activity;

    CaptchaTextWatcher(ValidatePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Length is checked first, so an incomplete number such as the ten-character 1381234567
        // just moves focus back to the phone field without the format toast.
        if (this.activity.phoneInput.getText().toString().length() != 11) {
            this.activity.phoneInput.requestFocus();
            if (this.activity.nextEnabled)
                this.activity.disableNext();
        } else if (!ValidationUtil.matches2("^((13[0-9])|(17[0-9])|(15[0-9])|(14[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", this.activity.phoneInput.getText().toString())) {
            ToastHelper.showDialogToast(this.activity, null, "请输入正确的手机号");
            this.activity.phoneInput.requestFocus();
            if (this.activity.nextEnabled) {
                this.activity.disableNext();
            }
        } else if (!this.activity.nextEnabled) {
            this.activity.enableNext();
        }
        // Runs after the phone checks, so a blank captcha turns Next off even if the branch above
        // has just enabled it.
        if (this.activity.captchaInput.getText().toString().trim().equals("") && this.activity.nextEnabled)
            this.activity.disableNext();
    }
}
