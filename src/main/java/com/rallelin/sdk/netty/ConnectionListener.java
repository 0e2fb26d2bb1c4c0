/*
 * Handles the result of one connect attempt. A failure marks the connection FAILURE and either
 * schedules another attempt or, at the retry limit, stops the supervisor timer and reports the
 * error. A success stores the channel, resets the attempt count and marks the connection SUCCESS.
 */
package com.rallelin.sdk.netty;

import com.rallelin.sdk.enums.ConnectionStatus;
import com.rallelin.sdk.util.LogUtil;

import io.netty.channel.ChannelFuture;
import io.netty.channel.EventLoop;
import io.netty.util.concurrent.GenericFutureListener;

import java.util.concurrent.TimeUnit;

class ConnectionListener implements GenericFutureListener<ChannelFuture> {

    final Connection connection;
    final boolean isReconnect;

    ConnectionListener(Connection connection,boolean isReconnect) {
        this.connection = connection;
        this.isReconnect = isReconnect;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        if (!future.isSuccess()) {
            LogUtil.error(Connection.TAG, "【连接异常】", future.cause());
            connection.status = ConnectionStatus.FAILURE;

            //如果达到最大连接次数,则停止尝试连接,并发送连接失败事件通知
            if ((connection.configure.getMaxConnectionRetryCount() != -1 && connection.connCount.get() >= connection.configure.getMaxConnectionRetryCount()) ) {
                connection.connCount.set(1);
                connection.supervisorTimer.stop();
                connection.connectionStatusEventListener.onConnectError(future.cause()); //发送事件通知
                return;
            }

            connection.connCount.incrementAndGet();
            // 5秒后再次尝试连接
            final EventLoop loop = future.channel().eventLoop();
            loop.schedule(new RetryConnectTask(this, loop), 5L, TimeUnit.SECONDS);
        } else {

            connection.channel = future.channel();
            connection.connCount.set(1);
            connection.status = ConnectionStatus.SUCCESS;
            // On the reconnect path the supervisor timer is not started again; only onReconnect
            // fires.
            if (isReconnect) {
                LogUtil.info(Connection.TAG, "【重连成功!】");
                connection.connectionStatusEventListener.onReconnect();
            }else {
                LogUtil.info(Connection.TAG, "【连接成功!】");
                connection.supervisorTimer.start(connection.configure,connection.packetManager);
                connection.connectionStatusEventListener.onConnect();
            }
        }
    }
}
