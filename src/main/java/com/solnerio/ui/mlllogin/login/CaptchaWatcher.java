/*
 * Reacts to edits of the phone field. A well-formed number re-arms the send-code control and moves
 * focus to the code field. Any other text greys the button or stops the countdown, and turns login
 * off.
 */
package com.solnerio.ui.mlllogin.login;

import android.graphics.Color;
import android.text.TextUtils;

import com.solnerio.R;
import com.solnerio.adapter.filter.SimpleTextWatcher;
import com.solnerio.utils.ValidationUtil;

class CaptchaWatcher extends SimpleTextWatcher {
	final LoginByPhoneFragment phoneFragment;

	CaptchaWatcher(LoginByPhoneFragment phoneFragment) {this.phoneFragment = phoneFragment;}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Accepts 11 digits starting 13 to 19: 13812345678 passes, and 12812345678 fails on its
		// second digit.
		if (ValidationUtil.matches2("^((13[0-9])|(17[0-9])|(15[0-9])|(14[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", s.toString())) {
			// phoneNumber is the number a code was last requested for. Retyping that same number
			// resumes the running countdown, and any other number frees the button.
			if (phoneFragment.activity.codeTimer != null) {
				//手机号码与已获取验证码的号码一致
				if (phoneFragment.phoneNumber.equals(phoneFragment.phoneInput.getText().toString().trim())) {
					phoneFragment.activity.codeTimer.setCounting(true);
					//手机号码与已获取验证码的号码不一致
				} else {
					phoneFragment.activity.codeTimer.setClickable(true);
					phoneFragment.activity.codeTimer.setCounting(false);
				}
			} else {
				phoneFragment.sendCodeButton.setTextColor(phoneFragment.getResources().getColor(R.color.line_true));
				phoneFragment.sendCodeButton.setEnabled(true);
			}
			phoneFragment.captchaInput.requestFocus();
		} else {
			if (TextUtils.isEmpty(s))
				phoneFragment.sendCodeButton.setTextColor(Color.GRAY);
			if (phoneFragment.activity.codeTimer != null)
				phoneFragment.activity.codeTimer.setCounting(false);
		}
		if (phoneFragment.buttonEnabled && !ValidationUtil.matches2
				("^((13[0-9])|(17[0-9])|(15[0-9])|" +
						"(14[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", s.toString())) {
			phoneFragment.disableLogin();
		}
	}
}
