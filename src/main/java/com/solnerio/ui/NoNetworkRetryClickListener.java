/*
 * On each click, hands the view to ignoreView of the NoNetworkActivity that create was given; the
 * private constructor makes create the sole factory.
 */
package com.solnerio.ui;

import android.view.View;

final class NoNetworkRetryClickListener implements View.OnClickListener {
    private final NoNetworkActivity activity;


    private NoNetworkRetryClickListener(NoNetworkActivity activity) {
        super();
        this.activity = activity;
    }

    public static View.OnClickListener create(NoNetworkActivity activity) {
        return new NoNetworkRetryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.ignoreView(view);
    }
}
