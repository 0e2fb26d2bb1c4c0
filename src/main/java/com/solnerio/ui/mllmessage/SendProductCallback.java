/*
 * Tracks one outgoing product message. Success sets its sentStatus to 2 and failure sets it to 3;
 * either way the adapter is asked to update that message so its row shows the new state.
 */
package com.solnerio.ui.mllmessage;

import com.rallelin.sdk.model.StatusEvent;
import com.solnerio.entity.message.ProductMessage;
import com.evtevia.MChatClient;

class SendProductCallback extends MChatClient.SendProductMessageCallback {
    final ChatActivity activity;
    final ProductMessage message;

    SendProductCallback(ChatActivity activity, ProductMessage message) {
        this.activity = activity;
        this.message = message;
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
