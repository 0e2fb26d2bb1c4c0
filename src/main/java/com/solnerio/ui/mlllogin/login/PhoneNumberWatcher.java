/*
 * Re-checks the login button on each edit of the code field: it is enabled only while the phone
 * field holds exactly 11 characters and the code is non-blank.
 */
package com.solnerio.ui.mlllogin.login;

import com.solnerio.adapter.filter.SimpleTextWatcher;

class PhoneNumberWatcher extends SimpleTextWatcher {
	final LoginByPhoneFragment phoneFragment;

	PhoneNumberWatcher(LoginByPhoneFragment phoneFragment) {this.phoneFragment = phoneFragment;}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// A wrong length sends focus back to the phone field.
		if (phoneFragment.phoneInput.getText().toString().length() != 11) {
			phoneFragment.phoneInput.requestFocus();
			if (phoneFragment.buttonEnabled) {
				phoneFragment.disableLogin();
			}
		} else if (!phoneFragment.buttonEnabled) {
			phoneFragment.enableLogin();
		}
		if (phoneFragment.captchaInput.getText().toString().trim().equals("") && phoneFragment.buttonEnabled) {
			phoneFragment.disableLogin();
		}
	}
}
