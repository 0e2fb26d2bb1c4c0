/*
 * Calls NoNetworkActivity.ignoreTouch with the clicked view on the activity captured by create;
 * since the constructor is private, create is the only way to get an instance.
 */
package com.solnerio.ui;

import android.view.View;

final class NoNetworkCancelClickListener implements View.OnClickListener {
    private final NoNetworkActivity activity;


    private NoNetworkCancelClickListener(NoNetworkActivity activity) {
        super();
        this.activity = activity;
    }

    public static View.OnClickListener create(NoNetworkActivity activity) {
        return new NoNetworkCancelClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.ignoreTouch(view);
    }
}
