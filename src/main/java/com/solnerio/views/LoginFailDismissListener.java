/*
 * One shared, stateless click listener that closes the login-failure dialog through
 * DialogHelper.dismissLoginFailDialog; getInstance always returns the same object.
 */
package com.solnerio.views;

import android.view.View;

final class LoginFailDismissListener implements View.OnClickListener {

    private static final LoginFailDismissListener INSTANCE = new LoginFailDismissListener();

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    private LoginFailDismissListener() {

    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissLoginFailDialog(v);
    }
}
