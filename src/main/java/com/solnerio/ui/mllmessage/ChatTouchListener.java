/*
 * Delegates touch events to ChatActivity.onGroupTouch and returns its result, so that method
 * decides whether the event is consumed; a true result keeps Android from passing the event on to
 * the view's own handling.
 */
package com.solnerio.ui.mllmessage;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener {

    private final ChatActivity activity;

    private ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(ChatActivity activity) {
        return new ChatTouchListener(activity);
    }

    private static View.OnTouchListener createInstance(ChatActivity activity) {
        return new ChatTouchListener(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.onGroupTouch(v, event);
    }
}
