/*
 * Calls container.updateScrollEnd on every press and move, so the container's record of whether
 * the top ScrollView is at its end stays current throughout a drag.
 */
package com.solnerio.views.mlldescription;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the top ScrollView refresh whether it rests at its end, so that a further pull up
 * drags the bottom view in. The touch itself is left to the ScrollView.
 */
class TopViewTouchListener implements View.OnTouchListener {

    final ScrollViewContainer container;

    TopViewTouchListener(ScrollViewContainer container) {
        this.container = container;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            container.updateScrollEnd();
        }
        // Returning false lets the ScrollView keep scrolling with the same events.
        return false;
    }
}
