/*
 * Passes every click, with its view, to MainActivity.ClickDispatcher.dispatchClick together with
 * the activity given to create; the private constructor leaves create as the only way to build
 * one.
 */
package com.solnerio.ui;

import android.view.View;

final class MainActivityClickListener implements View.OnClickListener {
    private final MainActivity activity;


    private MainActivityClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MainActivityClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        MainActivity.ClickDispatcher.dispatchClick(this.activity, view);
    }
}
