/*
 * Adapts a ChatActivity to View.OnClickListener, so a click hands the clicked view to the
 * activity's callService; create builds one listener bound to the given activity.
 */
package com.solnerio.ui.mllmessage;

import android.view.View;

final class ChatAttachClickListener implements View.OnClickListener {

    private final ChatActivity activity;

    private ChatAttachClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChatActivity activity) {
        return new ChatAttachClickListener(activity);
    }

    private static View.OnClickListener createInstance(ChatActivity activity) {
        return new ChatAttachClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.callService(v);
    }
}
