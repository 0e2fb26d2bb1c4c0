/*
 * Calls the activity's updateLayoutStack on every global layout pass of the view tree it is
 * registered on, so that method runs each time the layout settles, which can be often.
 */
package com.solnerio.ui.mllmessage;

import android.view.ViewTreeObserver;

final class ChatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ChatActivity activity;

    private ChatLayoutListener(ChatActivity activity) {
        this.activity = activity;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(ChatActivity activity) {
        return new ChatLayoutListener(activity);
    }

    private static ViewTreeObserver.OnGlobalLayoutListener createInstance(ChatActivity activity) {
        return new ChatLayoutListener(activity);
    }

    @Override
    public void onGlobalLayout() {
        activity.updateLayoutStack();
    }
}
