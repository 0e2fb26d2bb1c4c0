/*
 * Completes an offline request write. A successful write closes the channel with reconnect off,
 * stops the supervisor timer and removes every pending packet from the packet manager. A failed
 * write goes to the presence listener with a message and the cause.
 */
package com.rallelin.sdk.netty;

import com.rallelin.sdk.model.StatusEvent;
import com.rallelin.sdk.protocol.NDPPacket;
import com.rallelin.sdk.util.LogUtil;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

class OfflineListener implements ChannelFutureListener {
    final Connection connection;
    final NDPPacket packet;

    OfflineListener(Connection connection, NDPPacket packet) {
        this.connection = connection;
        this.packet = packet;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        if (future.isSuccess()) {
            LogUtil.info(Connection.TAG, "【发送[下线请求]成功!】");
            connection.close(false);
            connection.supervisorTimer.stop();
            connection.packetManager.removeAllMessage();
        } else {
            StatusEvent event = new StatusEvent();
            event.setPacketId(packet.getId());
            event.setThrowable(future.cause());

            connection.getPresenceStatusEventListener().onFailure("下线失败!",future.cause());
        }
    }
}
