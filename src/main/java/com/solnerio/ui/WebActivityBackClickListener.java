/*
 * Keeps the WebActivity given to create and passes each clicked view to it, so that activity stays
 * referenced while any view holds this listener.
 */
package com.solnerio.ui;

import android.view.View;

/**
 * Forwards clicks to WebActivity.showSharePopup. Instances come only from create.
 */
final class WebActivityBackClickListener implements View.OnClickListener {
    private final WebActivity activity;

    private WebActivityBackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WebActivity activity) {
        return new WebActivityBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.showSharePopup(view);
    }
}
