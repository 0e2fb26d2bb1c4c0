/*
 * Passes each touch event on its view to the ModelDetailActivity it was built for, through
 * onFrameTouch. The boolean that method returns becomes the consumed flag, so the activity decides
 * whether the event goes on to other handlers.
 */
package com.solnerio.ui.mllybjroom;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;


final class ModelDetailFirstTouchListener implements OnTouchListener {
    private final ModelDetailActivity activity;

    private ModelDetailFirstTouchListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    public static OnTouchListener of(ModelDetailActivity activity) {
        return new ModelDetailFirstTouchListener(activity);
    }

    private static OnTouchListener create(ModelDetailActivity activity) {
        return new ModelDetailFirstTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.activity.onFrameTouch(view, motionEvent);
    }
}
