/*
 * Decides once per gesture, at the press, whether the container may drag the bottom view, based on
 * whether the touched view is scrolled to its top; the listener never consumes the touch.
 */
package com.solnerio.views.mlldescription;

import android.view.MotionEvent;
import android.view.View;

/**
 * The bottom view may be dragged back down only while its own content is scrolled to the top.
 */
class BottomViewTouchListener implements View.OnTouchListener {

    final ScrollViewContainer container;

    BottomViewTouchListener(ScrollViewContainer container) {
        this.container = container;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            container.bottomDragEnabled = v.getScrollY() == 0;
        }
        return false;
    }
}
