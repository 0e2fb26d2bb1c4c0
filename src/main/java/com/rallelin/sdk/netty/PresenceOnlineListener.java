/*
 * Completes an online request write. Only after the write succeeds is the presence stored in the
 * packet manager, under the packet id, which is the presence's id. If the write fails, the
 * presence listener gets a message and the cause, and nothing is stored.
 */
package com.rallelin.sdk.netty;

import com.rallelin.sdk.model.Presence;
import com.rallelin.sdk.protocol.NDPPacket;
import com.rallelin.sdk.util.LogUtil;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

class PresenceOnlineListener implements ChannelFutureListener {

    final Connection connection;
    final NDPPacket packet;
    final Presence presence;

    PresenceOnlineListener(Connection connection, NDPPacket packet, Presence presence) {
        this.connection = connection;
        this.packet = packet;
        this.presence = presence;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        if (future.isSuccess()) {
            LogUtil.info(Connection.TAG, "【发送 [上线请求] 成功】");
            connection.packetManager.putPresence(packet.getId(), presence);
        } else {
            connection.presenceStatusEventListener.onFailure("发送上线请求失败!", future.cause());
        }
    }
}
