/*
 * Reports how the write of one chat packet turned out. On success the chat is handed to the packet
 * manager under the packet's id. On failure a status event with that id and the write's cause goes
 * to the connection's message status listener.
 */
package com.rallelin.sdk.netty;

import com.rallelin.sdk.model.Chat;
import com.rallelin.sdk.model.StatusEvent;
import com.rallelin.sdk.protocol.NDPPacket;
import com.rallelin.sdk.util.LogUtil;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

/**
 * sendMessage creates one instance per write, and the packet id it keys on is the chat's own id.
 */
class ChatSendListener implements ChannelFutureListener {

    final Connection connection;
    final NDPPacket packet;
    final Chat chat;

    ChatSendListener(Connection connection, NDPPacket packet, Chat chat) {
        this.connection = connection;
        this.packet = packet;
        this.chat = chat;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        if (future.isSuccess()) {
            LogUtil.info(Connection.TAG, "【发送 [聊天消息] 成功!】");
            connection.packetManager.putMessage(packet.getId(), chat);
        } else {
            StatusEvent event = new StatusEvent();
            event.setPacketId(packet.getId());
            event.setThrowable(future.cause());
            connection.messageStatusEventListener.onFailure(event);
        }
    }
}
