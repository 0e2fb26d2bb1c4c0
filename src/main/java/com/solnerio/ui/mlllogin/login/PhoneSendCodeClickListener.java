/*
 * Routes taps on the send-code button to LoginByPhoneFragment.requestSmsCode, which validates the
 * number and requests the code; instances come only from create.
 */
package com.solnerio.ui.mlllogin.login;

import android.view.View;

final class PhoneSendCodeClickListener implements View.OnClickListener {
	private final LoginByPhoneFragment phoneFragment;

	private PhoneSendCodeClickListener(LoginByPhoneFragment phoneFragment) { this.phoneFragment = phoneFragment;}

	public static View.OnClickListener create(LoginByPhoneFragment phoneFragment) {
		return new PhoneSendCodeClickListener(phoneFragment);
	}

	@Override
	public void onClick(View v) {
		phoneFragment.requestSmsCode(v);
	}
}
