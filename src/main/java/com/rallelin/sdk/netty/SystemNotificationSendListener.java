/*
 * Completes a staff-allocation request write. On success the notification is stored in the packet
 * manager under the packet id, which is the notification's id. On failure a status event with that
 * id and the write's cause goes to the system notification status listener.
 */
package com.rallelin.sdk.netty;

import com.rallelin.sdk.model.StatusEvent;
import com.rallelin.sdk.model.SystemNotification;
import com.rallelin.sdk.protocol.NDPPacket;
import com.rallelin.sdk.util.LogUtil;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

class SystemNotificationSendListener implements ChannelFutureListener {

    final Connection connection;
    final NDPPacket packet;
    final SystemNotification notification;

    SystemNotificationSendListener(Connection connection, NDPPacket packet, SystemNotification notification) {
        this.connection = connection;
        this.packet = packet;
        this.notification = notification;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        if (future.isSuccess()) {
            LogUtil.info(Connection.TAG, "【发送[分配客服请求]】成功!");
            connection.packetManager.putNotifycationMessage(packet.getId(),notification);
        } else {
            StatusEvent event = new StatusEvent();
            event.setPacketId(packet.getId());
            event.setThrowable(future.cause());
            connection.systemNotificationStatusEventListener.onFailure(event);
        }
    }
}
