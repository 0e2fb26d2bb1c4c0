/*
 * Click listener that keeps the list given at creation and, on each click, calls
 * WelcomeActivity.requestPermissions with that list and the clicked view. The list is stored by
 * reference, so later changes to it are seen at click time.
 */
package com.solnerio.ui;

import android.view.View;

import java.util.ArrayList;

final class WelcomeListClickListener implements View.OnClickListener {
    private final WelcomeActivity activity;
    private final ArrayList list;

    private WelcomeListClickListener(WelcomeActivity welcomeActivity, ArrayList arrayList) {
        this.activity = welcomeActivity;
        this.list = arrayList;
    }

    public static View.OnClickListener create(WelcomeActivity welcomeActivity, ArrayList arrayList) {
        return new WelcomeListClickListener(welcomeActivity, arrayList);
    }

    @Override
    public void onClick(View view) {
        this.activity.requestPermissions(this.list, view);
    }
}
