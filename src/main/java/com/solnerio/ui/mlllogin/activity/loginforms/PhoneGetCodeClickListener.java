/*
 * Click listener for the get-code button that only passes the clicked view on to
 * PhoneLoginFragment.onGetCodeClicked. create is the sole way to build one because the constructor
 * is private.
 */
package com.solnerio.ui.mlllogin.activity.loginforms;

import android.view.View;

final class PhoneGetCodeClickListener implements View.OnClickListener {
    private final PhoneLoginFragment fragment;

    private PhoneGetCodeClickListener(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PhoneLoginFragment fragment) {
        return new PhoneGetCodeClickListener(fragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.onGetCodeClicked(view);
    }
}
