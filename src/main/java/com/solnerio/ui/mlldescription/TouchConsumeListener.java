/*
 * Returns true for every touch event, so the view's own touch and click handling never runs.
 */
package com.solnerio.ui.mlldescription;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {

    final GooddescriptionActivity activity;

    TouchConsumeListener(GooddescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
