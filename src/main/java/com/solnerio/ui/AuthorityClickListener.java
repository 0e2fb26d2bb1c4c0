package com.solnerio.ui;

import android.view.View;

/**
 * Forwards clicks to the activity's goToLogin. create returns a new listener on each call.
 */
final class AuthorityClickListener implements View.OnClickListener {
    private final AuthorityActivity activity;

    private AuthorityClickListener(AuthorityActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AuthorityActivity activity) {
        return new AuthorityClickListener(activity);
    }

    private static View.OnClickListener createFor(AuthorityActivity activity) {
        return new AuthorityClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.goToLogin(v);
    }
}
