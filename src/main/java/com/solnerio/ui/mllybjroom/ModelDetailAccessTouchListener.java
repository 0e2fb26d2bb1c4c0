/*
 * Passes each touch event on its view to the ModelDetailActivity it was built for, through
 * onScrollTouch. The boolean that method returns becomes the consumed flag, so the activity
 * decides whether the event goes on to other handlers.
 */
package com.solnerio.ui.mllybjroom;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;


final class ModelDetailAccessTouchListener implements OnTouchListener {
    private final ModelDetailActivity activity;

    private ModelDetailAccessTouchListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    public static OnTouchListener of(ModelDetailActivity activity) {
        return new ModelDetailAccessTouchListener(activity);
    }

    private static OnTouchListener create(ModelDetailActivity activity) {
        return new ModelDetailAccessTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.activity.onScrollTouch(view, motionEvent);
    }
}
