/*
 * Hands each clicked view to onBackClick of the WebActivity passed to create, the only factory
 * because the constructor is private.
 */
package com.solnerio.ui;

import android.view.View;

final class WebActivityOptionClickListener implements View.OnClickListener {
    private final WebActivity activity;

    private WebActivityOptionClickListener(WebActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WebActivity activity) {
        return new WebActivityOptionClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
