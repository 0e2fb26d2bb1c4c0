/*
 * Tracks one outgoing media message. Success sets its sentStatus to 2 and failure sets it to 3,
 * and each time the adapter is told to update that same message object; progress reports are
 * ignored.
 */
package com.solnerio.ui.mllmessage;

import com.rallelin.sdk.model.StatusEvent;
import com.evtevia.MChatClient;
import com.evtevia.entity.Message;

class SendMediaCallback extends MChatClient.SendMediaMessageCallback {
    final ChatActivity activity;
    final Message message;

    SendMediaCallback(ChatActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onSuccess(StatusEvent statusEvent) {
        message.sentStatus = 2;
        activity.messageAdapter.updateMessage(message);
    }

    @Override
    public void onFailure(StatusEvent statusEvent) {
        message.sentStatus = 3;
        activity.messageAdapter.updateMessage(message);
    }
}
