/*
 * Forwards editor actions from the code field to PhoneLoginFragment.handleEditorAction, which
 * starts a login on the IME done action. The returned boolean tells the TextView whether the
 * action was consumed.
 */
package com.solnerio.ui.mlllogin.activity.loginforms;

import android.view.KeyEvent;
import android.widget.TextView;

final class PhoneEditorActionListener implements TextView.OnEditorActionListener {
    private final PhoneLoginFragment fragment;

    private PhoneEditorActionListener(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The only way to obtain one, since the constructor is private.
     */
    public static TextView.OnEditorActionListener create(PhoneLoginFragment fragment) {
        return new PhoneEditorActionListener(fragment);
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return this.fragment.handleEditorAction(textView, i, keyEvent);
    }
}
