/*
 * Click listener that passes every click, with the clicked view, to WelcomeActivity.onAdClick;
 * instances are built through the static factory.
 */
package com.solnerio.ui;

import android.view.View;

final class WelcomeActivityClickListener implements View.OnClickListener {
    private final WelcomeActivity activity;

    private WelcomeActivityClickListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    public static View.OnClickListener create(WelcomeActivity welcomeActivity) {
        return new WelcomeActivityClickListener(welcomeActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onAdClick(view);
    }
}
