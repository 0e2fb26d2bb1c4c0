package com.evtevia.listenerImpl;

import com.rallelin.sdk.enums.ContentType;
import com.rallelin.sdk.intf.ChatNotificationEventListener;
import com.rallelin.sdk.intf.SystemNotificationEventListener;
import com.rallelin.sdk.model.ChatNotification;
import com.rallelin.sdk.model.SystemNotification;
import com.evtevia.MChatClient;
import com.evtevia.entity.Message;
import com.evtevia.entity.handler.MessageHandler;

import java.util.ArrayList;

public class ReceivedMessageListenerImpl implements ChatNotificationEventListener, SystemNotificationEventListener {

    private static final String GOODS_MATCHES = "^(.*)shop.example(/)+category-(.*)/goods-([0-9]+).html(.*)";

    @Override
    public void onReceived(ChatNotification packet) {
        // A packet whose id is already stored is dropped, so a redelivered chat notification is
        // neither saved twice nor passed to the listeners again.
        if (MessageHandler.getMessageById(packet.getId()) == null) {
            notifyReceiveMessageListeners(packetToMessage(packet));
        }
    }

    @Override
    public void onReceived(SystemNotification packet) {
        // System notifications are not checked for duplicates. Each one is stored as type 5, with
        // its "message" option as content.
        Message message = Message.obtain("");
        message.messageId = packet.getId();
        message.type = 5;
        message.content = packet.getOption("message");
        MessageHandler.saveMessage(message);
        notifyReceiveMessageListeners(message);
    }

    private Message packetToMessage(ChatNotification packet) {
        Message message = Message.obtain(packet.getContent());
        message.sender = packet.getFrom();
        message.receiver = packet.getTo();
        message.messageId = packet.getId();
        if (ContentType.TEXT.getCode().equals(packet.getContentType())) {
            message.type = 1;
        } else if (ContentType.IMAGE.getCode().equals(packet.getContentType())) {
            message.type = 2;
        } else if (ContentType.VOICE.getCode().equals(packet.getContentType())) {
            message.type = 3;
        } else if (message.content.matches(GOODS_MATCHES)) {
            message.type = 4;
        } else {
            message.type = 1;
        }
        message.direction = 2; //接收
        message.read = false;
        // Saved before the listeners are notified, so a listener can already look the message up
        // by id.
        MessageHandler.saveMessage(message);
        return message;
    }

    private void notifyReceiveMessageListeners(final Message message) {
        // The listeners are read and called in a task posted to the UI thread, not on the network
        // thread.
        MChatClient.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (final MChatClient.OnReceiveMessageListener listener : new ArrayList<MChatClient.OnReceiveMessageListener>(MChatClient.getInstance().getListeners())) {
                    listener.onReceived(message);
                }
            }
        });


    }
}
