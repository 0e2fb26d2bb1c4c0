package com.solnerio.ui.mllybjroom;

import android.view.View;
import android.view.View.OnClickListener;


/**
 * Holds the activity it was created for and passes each click, with its view, to that activity's
 * onBottomPanelClick.
 */
final class ShowModelDetailMapClickListener implements OnClickListener {
    private final ShowModelDetailMapActivity activity;

    private ShowModelDetailMapClickListener(ShowModelDetailMapActivity activity) {
        this.activity = activity;
    }

    public static OnClickListener of(ShowModelDetailMapActivity activity) {
        return new ShowModelDetailMapClickListener(activity);
    }

    private static OnClickListener create(ShowModelDetailMapActivity activity) {
        return new ShowModelDetailMapClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBottomPanelClick(view);
    }
}
