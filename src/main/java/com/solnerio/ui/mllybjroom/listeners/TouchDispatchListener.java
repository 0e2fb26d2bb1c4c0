/*
 * Touch listener that forwards every touch on a view to the fragment's onPagerTouch and returns
 * its result, so the fragment decides whether the event is consumed.
 */
package com.solnerio.ui.mllybjroom.listeners;

import android.view.MotionEvent;
import android.view.View;

final class TouchDispatchListener implements View.OnTouchListener {
    private final ModelFragment owner;

    private TouchDispatchListener(ModelFragment fragment) {
        owner = fragment;
    }

    public static View.OnTouchListener create(ModelFragment fragment) {
        return new TouchDispatchListener(fragment);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return owner.onPagerTouch(view, event);
    }
}
