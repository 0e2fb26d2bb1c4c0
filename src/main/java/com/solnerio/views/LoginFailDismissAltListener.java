/*
 * One shared, stateless click listener that closes the login-failure dialog through
 * DialogHelper.dismissLoginFailDialogAlt; getInstance always returns the same object.
 */
package com.solnerio.views;

import android.view.View;

final class LoginFailDismissAltListener implements View.OnClickListener {

    private static final LoginFailDismissAltListener INSTANCE = new LoginFailDismissAltListener();

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    private LoginFailDismissAltListener() {

    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissLoginFailDialogAlt(v);
    }
}
