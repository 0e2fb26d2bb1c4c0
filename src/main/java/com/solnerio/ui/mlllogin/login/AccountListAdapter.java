/*
 * Binds the saved-account list to the password login screen: tapping a row clears the password,
 * collapses the list and fills the account field with that row's name.
 */
package com.solnerio.ui.mlllogin.login;

import android.content.Context;

import com.solnerio.adapter.name.UsernameAdapter;

import java.util.List;

class AccountListAdapter extends UsernameAdapter {
	final LoginByPassFragment loginFragment;

	AccountListAdapter(LoginByPassFragment loginFragment, Context context, List<String> usernames) {
		super(context, usernames);
		this.loginFragment = loginFragment;
	}

	@Override
	public void onItemSelected(int position) {
		loginFragment.passwordInput.setText("");
		loginFragment.hideAccountList();
		loginFragment.accountInput.setText(loginFragment.accounts.get(position));
	}
}
