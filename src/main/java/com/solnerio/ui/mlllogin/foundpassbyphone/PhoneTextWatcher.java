/*
 * Watches the phone field of ValidatePhoneActivity and, on each change, updates the get-code
 * button and countdown timer. It also turns Next off for an invalid number and discards a
 * multiple-user choice made for the previous number.
 */
package com.solnerio.ui.mlllogin.foundpassbyphone;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.solnerio.R;
import com.solnerio.adapter.filter.SimpleTextWatcher;
import com.solnerio.utils.ValidationUtil;

class PhoneTextWatcher extends SimpleTextWatcher {
    final ValidatePhoneActivity activity;

    PhoneTextWatcher(ValidatePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Example: 13812345678 matches, with prefix 13 plus eight digits. 12012345678 does not
        // match, since 12 is not an accepted prefix.
        if (ValidationUtil.matches2("^((13[0-9])|(17[0-9])|(15[0-9])|(14[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", sequence.toString())) {
            if (this.activity.countDownTimer != null) {
                // The timer only exists once a code has been sent after requestPhone was set, so
                // this compares the field with the number that code went to. The same number keeps
                // counting; a different one makes the button clickable again.
                if (this.activity.requestPhone.equals(this.activity.phoneInput.getText().toString().trim()))
                    this.activity.countDownTimer.setCounting(true);
                else {
                    this.activity.countDownTimer.setClickable(true);
                    this.activity.countDownTimer.setCounting(false);
                }
            } else {
                this.activity.getCodeButton.setTextColor(this.activity.getResources().getColor(R.color.line_true));
                this.activity.getCodeButton.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(sequence)) {
                this.activity.getCodeButton.setTextColor(Color.GRAY);
            }
            if (this.activity.countDownTimer != null) {
                this.activity.countDownTimer.setCounting(false);
            }
        }
        if (this.activity.nextEnabled && !ValidationUtil.matches2("^((13[0-9])|(17[0-9])|(15[0-9])|(14[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", sequence.toString())) {
            this.activity.disableNext();
        }
        // The user-name list belongs to the old number, so it is hidden, the mode goes back to 1
        // and the selection is cleared.
        if (this.activity.userCountMode.equals("2")) {
            this.activity.findViewById(R.id.ll_tip_more_user).setVisibility(View.GONE);
            this.activity.moreUserList.setVisibility(View.GONE);
            this.activity.userCountMode = "1";
            this.activity.selectedUserName = "";
        }
    }
}
