package com.solnerio.ui.mlllogin;

import android.view.View;

/**
 * Title back-button handler. Any click leaves through onBackClick, so the screen closes with result
 * code 3.
 */
final class BindPhoneClickListener implements View.OnClickListener {
    private final BindPhoneActivity activity;

    private BindPhoneClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener of(BindPhoneActivity activity) {
        return new BindPhoneClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
