/*
 * Click listener whose every click calls WelcomeActivity.exitApp with the clicked view; instances
 * are built through the static factory.
 */
package com.solnerio.ui;

import android.view.View;

final class WelcomeSecondClickListener implements View.OnClickListener {
    private final WelcomeActivity activity;

    private WelcomeSecondClickListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    public static View.OnClickListener create(WelcomeActivity welcomeActivity) {
        return new WelcomeSecondClickListener(welcomeActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.exitApp(view);
    }
}
