/*
 * Forwards each click, view included, to onCloseClick of the WebActivity given to create; the
 * private constructor makes create the only way to obtain one.
 */
package com.solnerio.ui;

import android.view.View;

final class WebActivityRefreshClickListener implements View.OnClickListener {
    private final WebActivity activity;

    private WebActivityRefreshClickListener(WebActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WebActivity activity) {
        return new WebActivityRefreshClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        this.activity.onCloseClick(v);
    }
}
