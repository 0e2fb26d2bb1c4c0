/*
 * Routes a click to ChatActivity.showKeyboard with the clicked view; the listener holds no state
 * beyond the activity it was created for through create.
 */
package com.solnerio.ui.mllmessage;

import android.view.View;

final class ChatSendClickListener implements View.OnClickListener {

    private final ChatActivity activity;

    private ChatSendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChatActivity activity) {
        return new ChatSendClickListener(activity);
    }

    private static View.OnClickListener createInstance(ChatActivity activity) {
        return new ChatSendClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.showKeyboard(v);
    }
}
