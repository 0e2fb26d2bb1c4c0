/*
 * Backs the saved-account dropdown of AccountLoginFragment. Picking a row clears the password,
 * collapses the list and copies the chosen name into the account field.
 */
package com.solnerio.ui.mlllogin.activity.loginforms;

import android.content.Context;

import com.solnerio.adapter.name.UsernameAdapter;

import java.util.List;

class AccountHistoryAdapter extends UsernameAdapter {
    final AccountLoginFragment fragment;

    AccountHistoryAdapter(AccountLoginFragment fragment, Context context, List<String> usernames) {
        super(context, usernames);
        this.fragment = fragment;
    }

    @Override // com.solnerio.adapter.name.UsernameAdapter
    public void onItemSelected(int position) {
        this.fragment.passwordInput.setText("");
        this.fragment.hideMoreUsers();
        // The name is read from the fragment's accountHistory field, which toggleMoreUsers and
        // refreshAccountHistory reassign, not from the list given to the constructor.
        this.fragment.accountInput.setText(this.fragment.accountHistory.get(position));
    }
}
