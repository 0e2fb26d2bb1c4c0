package com.evtevia.listenerImpl;

import com.rallelin.sdk.intf.MessageStatusEventListener;
import com.rallelin.sdk.intf.SystemNotificationStatusEventListener;
import com.rallelin.sdk.model.StatusEvent;
import com.evtevia.MChatClient;

public class SendMessageListenerImpl implements MessageStatusEventListener, SystemNotificationStatusEventListener {
    @Override
    public void onSuccess(StatusEvent event) {
        // Callbacks are keyed by packet id. A status event for an id with no callback is ignored.
        MChatClient.SendMessageCallback callback = MChatClient.getInstance().getCallbacks().get(event.getPacketId());
        if (callback != null) {
            callback._onSuccess(event);
            // Only success removes the entry. After a failure the callback stays registered under
            // that packet id.
            MChatClient.getInstance().getCallbacks().remove(event.getPacketId());
        }

    }

    @Override
    public void onFailure(StatusEvent event) {
        MChatClient.SendMessageCallback callback = MChatClient.getInstance().getCallbacks().get(event.getPacketId());
        if (callback != null) {
            callback._onFailure(event);
        }
    }
}
