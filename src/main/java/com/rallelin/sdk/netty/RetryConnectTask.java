/*
 * Runs one retry of a failed connect on the failed channel's event loop. It uses a fresh Bootstrap
 * and the listener's isReconnect flag, so the retry keeps the same success path.
 */
package com.rallelin.sdk.netty;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.EventLoop;

//连接失败后再次尝试连接的任务
class RetryConnectTask implements Runnable {
    final ConnectionListener listener;
    final EventLoop loop;

    RetryConnectTask(ConnectionListener listener, EventLoop loop) {
        this.listener = listener;
        this.loop = loop;
    }

    @Override
    public void run() {
        listener.connection.createBootstrap(new Bootstrap(), loop, listener.isReconnect);
    }
}
