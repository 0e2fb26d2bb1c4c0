/*
 * Tracks one pending chat message. retry resends it over the connection and bumps the retry count.
 * finish reports failure for its packet id to the connection's message status listener.
 */
package com.rallelin.sdk.manager.model;

import com.rallelin.sdk.model.Chat;
import com.rallelin.sdk.model.StatusEvent;
import com.rallelin.sdk.netty.Connection;
import com.rallelin.sdk.util.LogUtil;

import java.util.Date;

public class MessagePacketCounter extends Counter {
    private static final String TAG = MessagePacketCounter.class.getName();
    private Chat chatPacket;

    public MessagePacketCounter(Connection connection) {
        super(connection);
    }

    @Override
    public void finish() {
        // Only the packet id and cause are filled; createTime and throwable stay null. chatPacket
        // must have been set, or this throws NullPointerException.
        StatusEvent statusEvent = new StatusEvent();
        statusEvent.setPacketId(chatPacket.getId());
        statusEvent.setCause("重试3次,一直未收到服务器ACK");
        connection.getMessageStatusEventListener().onFailure(statusEvent);
    }

    @Override
    public void retry() {
        connection.sendMessage(getChatPacket());
        setRetryCount(getRetryCount() + 1);
        setExpireTime(new Date().getTime() + expireTime);
        LogUtil.info(TAG, "【消息重发】,packetId = " + getChatPacket().getId());
    }


    public Chat getChatPacket() {
        return chatPacket;
    }

    public void setChatPacket(Chat chatPacket) {
        this.chatPacket = chatPacket;
    }
}
