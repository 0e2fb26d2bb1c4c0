/*
 * Click listener that forwards every click, with its view, to AuthWebActivity.onClick, so the
 * activity handles all of its clicks in one method.
 */
package com.solnerio.ui;

import android.view.View;

final class AuthWebClickListener2 implements View.OnClickListener {
    private final AuthWebActivity activity;

    private AuthWebClickListener2(AuthWebActivity authWebActivity) {
        this.activity = authWebActivity;
    }

    public static View.OnClickListener create(AuthWebActivity authWebActivity) {
        return new AuthWebClickListener2(authWebActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onClick(view);
    }
}
