/*
 * Shares a single stateless listener: create returns the same instance every time, and each click
 * just passes the view to the static WebActivity.noOp.
 */
package com.solnerio.ui;

import android.view.View;

final class WebActivityStaticClickListener implements View.OnClickListener {
    private final static WebActivityStaticClickListener instance = new WebActivityStaticClickListener();

    private WebActivityStaticClickListener() {
        super();
    }

    public static View.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(View view) {
        WebActivity.noOp(view);
    }
}
