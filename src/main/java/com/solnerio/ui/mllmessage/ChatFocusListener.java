/*
 * Forwards focus changes of a view to the owning ChatActivity's onEditFocusChange, passing the
 * view and the new focus state unchanged; create builds one listener bound to the given activity.
 */
package com.solnerio.ui.mllmessage;

import android.view.View;

final class ChatFocusListener implements View.OnFocusChangeListener {

    private final ChatActivity activity;

    private ChatFocusListener(ChatActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(ChatActivity activity) {
        return new ChatFocusListener(activity);
    }

    private static View.OnFocusChangeListener createInstance(ChatActivity activity) {
        return new ChatFocusListener(activity);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.onEditFocusChange(v, hasFocus);
    }
}
