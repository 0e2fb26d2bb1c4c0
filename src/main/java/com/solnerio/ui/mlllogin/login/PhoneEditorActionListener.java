/*
 * Forwards editor actions on the code field to LoginByPhoneFragment.onEditorDone, whose return
 * value says whether the action was consumed; instances come only from create.
 */
package com.solnerio.ui.mlllogin.login;

import android.view.KeyEvent;
import android.widget.TextView;

final class PhoneEditorActionListener implements TextView.OnEditorActionListener {
	private final LoginByPhoneFragment phoneFragment;

	private PhoneEditorActionListener(LoginByPhoneFragment phoneFragment) {this.phoneFragment = phoneFragment;}

	public static TextView.OnEditorActionListener create(LoginByPhoneFragment phoneFragment) {
		return new PhoneEditorActionListener(phoneFragment);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return phoneFragment.onEditorDone(v, actionId, event);
	}
}
