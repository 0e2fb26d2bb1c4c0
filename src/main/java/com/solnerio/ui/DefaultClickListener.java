/*
 * One shared click listener, returned by getInstance, whose clicks each pass the view to
 * BaseActivity.ignoreTouch.
 */
package com.solnerio.ui;

import android.view.View;

final class DefaultClickListener implements View.OnClickListener {
    private static final DefaultClickListener instance = new DefaultClickListener();

    private DefaultClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.ignoreTouch(v);
    }
}
