/*
 * Keeps one AuthWebActivity, set when create builds the listener, and hands each clicked view to
 * it, so the activity stays referenced while any view holds this listener.
 */
package com.solnerio.ui;

import android.view.View;

/**
 * Sends clicks to AuthWebActivity.onBackClick. Instances come only from create.
 */
final class AuthWebClickListener implements View.OnClickListener {
    private final AuthWebActivity activity;

    private AuthWebClickListener(AuthWebActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AuthWebActivity activity) {
        return new AuthWebClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
