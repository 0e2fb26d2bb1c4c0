package com.evtevia.service.impl;

import com.rallelin.sdk.enums.ContentType;
import com.rallelin.sdk.enums.NotifyType;
import com.rallelin.sdk.model.Chat;
import com.rallelin.sdk.model.StatusEvent;
import com.rallelin.sdk.model.SystemNotification;
import com.rallelin.sdk.netty.Connection;
import com.rallelin.sdk.util.UUIDGenerator;
import com.evtevia.MChatClient;
import com.evtevia.entity.Message;
import com.evtevia.entity.handler.MessageHandler;
import com.evtevia.service.IConnectionService;
import com.evtevia.service.ISendMessageService;
import com.evtevia.util.HttpUtils;
import com.evtevia.util.Objects;

/**
 * Every send saves the message locally before delivery, so it stays stored even when sending then
 * fails.
 */
public class SendMessageServiceImpl implements ISendMessageService {
    private IConnectionService connectionService;

    public SendMessageServiceImpl(IConnectionService connectionService) {
        this.connectionService = connectionService;
    }

    @Override
    public String sendTextMessage(final Message sendMessge, final MChatClient.SendMessageCallback callback) {
        final Message nonNullMessage = Objects.requireNonNull(sendMessge, "Message Can not be empty!");
        final MChatClient.SendMessageCallback nonNullCallback = Objects.requireNonNull(callback, "SendMessageCallback Can not be empty!");
        // The packet id is the message's messageId, so the returned id and later status events
        // both match the stored message.
        final Chat chat = messageToPacket(nonNullMessage);
        MessageHandler.saveMessage(nonNullMessage);
        sendPacket(chat, nonNullCallback);
        return chat.getId();
    }

    @Override
    public String sendImageMessage(final Message sendMessge, final MChatClient.SendImageMessageCallback callback) {
        final Message nonNullMessage = Objects.requireNonNull(sendMessge, "Message Can not be empty!");
        final MChatClient.SendImageMessageCallback nonNullCallback = Objects.requireNonNull(callback, "SendMessageCallback Can not be empty!");
        final Chat chat = messageToPacket(nonNullMessage);
        MessageHandler.saveMessage(nonNullMessage);
        // content holds a local file that is uploaded first. On response, both the stored message
        // and the packet carry the upload response instead, and only then is the packet sent.
        HttpUtils.uploadFile(nonNullMessage.content, new HttpUtils.UploadFileCallBack() {
            @Override
            public void onResponse(String response) {
                // The message is reloaded by id. If it is no longer stored, only the packet is
                // updated.
                Message message = MessageHandler.getMessageById(nonNullMessage.getMessageId());
                if (message != null) {
                    message.content = response;
                    MessageHandler.saveMessage(message);
                }
                chat.setContent(response);
                sendPacket(chat, nonNullCallback);
            }

            @Override
            public void onError(Exception e) {
                StatusEvent statusEvent = new StatusEvent();
                statusEvent.setPacketId(chat.getId());
                statusEvent.setCause(MChatClient.ErrorCode.MESSAGE_SEND_IMAGE_UPLOAD_ERROR.getMessage());
                // An upload failure goes straight to the callback under the chat id, and no packet
                // is sent.
                nonNullCallback._onFailure(statusEvent);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
        return chat.getId();
    }

    @Override
    public String sendMediaMessage(final Message sendMessge, final MChatClient.SendMediaMessageCallback callback) {
        final Message nonNullMessage = Objects.requireNonNull(sendMessge, "Message Can not be empty!");
        final MChatClient.SendImageMessageCallback nonNullCallback = Objects.requireNonNull(callback, "SendMessageCallback Can not be empty!");
        final Chat chat = messageToPacket(nonNullMessage);
        MessageHandler.saveMessage(nonNullMessage);
        HttpUtils.uploadFile(nonNullMessage.content, new HttpUtils.UploadFileCallBack() {
            @Override
            public void onResponse(String response) {
                Message message = MessageHandler.getMessageById(nonNullMessage.getMessageId());
                if (message != null) {
                    message.content = response;
                    MessageHandler.saveMessage(message);
                }
                chat.setContent(response);
                sendPacket(chat, nonNullCallback);
            }

            @Override
            public void onError(Exception e) {
                StatusEvent statusEvent = new StatusEvent();
                statusEvent.setPacketId(chat.getId());
                statusEvent.setCause(MChatClient.ErrorCode.MESSAGE_SEND_MEDIA_UPLOAD_ERROR.getMessage());
                nonNullCallback._onFailure(statusEvent);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
        return chat.getId();
    }

    @Override
    public String sendProductMessage(Message sendMessge, MChatClient.SendProductMessageCallback callback) {
        final MChatClient.SendProductMessageCallback nonNullCallback = Objects.requireNonNull(callback, "SendMessageCallback Can not be empty!");
        // The message is not checked here, so a null message throws a NullPointerException inside
        // messageToPacket.
        final Chat chat = messageToPacket(sendMessge);
        MessageHandler.saveMessage(sendMessge);
        sendPacket(chat, nonNullCallback);
        return chat.getId();
    }

    @Override
    public String sendObtainReceptionMessage(Message message) {
        final Message nonNullMessage = Objects.requireNonNull(message, "Message Can not be empty!");
        String messageId;
        // When offline, no notification is sent but a fresh id is still returned, so the caller
        // gets an id either way.
        if (connectionService.isUserOnline()) {
            SystemNotification systemNotification = new SystemNotification();
            systemNotification.setNotifyType(NotifyType.STAFF_ALLOCATE_REQUEST.name());
            systemNotification.setId(UUIDGenerator.getUUID());
            systemNotification.setFrom(nonNullMessage.getSender());
            systemNotification.setTo(nonNullMessage.receiver);
            Connection conn = Connection.getInstance(null, null);
            conn.sendSystemNotification(systemNotification);
            messageId = systemNotification.getId();
        } else {
            messageId = UUIDGenerator.getUUID();
        }
        return messageId;
    }

    private Chat messageToPacket(Message message) {
        Chat packet = new Chat();
        packet.setContent(message.content);
        packet.setId(message.messageId);
        packet.setFrom(message.sender);
        packet.setTo(message.receiver);
        // Only types 1 to 3 have their own content type. Types 4 and 5, and anything else, go out
        // as text; for example type 4 becomes TEXT.
        if (message.type == 1) {
            packet.setContentType(ContentType.TEXT.getCode());
        } else if (message.type == 2) {
            packet.setContentType(ContentType.IMAGE.getCode());
        } else if (message.type == 3) {
            packet.setContentType(ContentType.VOICE.getCode());
        } else {
            packet.setContentType(ContentType.TEXT.getCode());
        }
        return packet;
    }

    final void sendPacket(final Chat chat, final MChatClient.SendMessageCallback callback) {


        // When offline, the failure is reported at once with MESSAGE_SEND_ERROR, and the packet is
        // not kept for a later retry.
        if (connectionService.isUserOnline()) {
            Connection conn = Connection.getInstance(null, null);
            conn.sendMessage(chat);
        } else {
            StatusEvent statusEvent = new StatusEvent();
            statusEvent.setPacketId(chat.getId());
            statusEvent.setCause(MChatClient.ErrorCode.MESSAGE_SEND_ERROR.getMessage());
            callback._onFailure(statusEvent);
        }
    }
}
