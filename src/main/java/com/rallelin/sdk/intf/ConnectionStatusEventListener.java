/*
 * Callbacks for the IM connection lifecycle: connect, disconnect, reconnect and connection errors.
 * The two failure callbacks receive the causing Throwable.
 */
package com.rallelin.sdk.intf;

/**
 * 监听IM网络连接事件
 */
public interface ConnectionStatusEventListener {
    /**
     * 当IM服务器连接成功时
     */
    void onConnect();

    /**
     * 当连接失败或连接异常时
     *
     * @param cause 错误或异常
     */
    void onDisconnect(Throwable cause);

    /**
     * 连接被断开后重新建立了Netty连接，这里并不参考IM状态
     */
    void onReconnect();

    void onConnectError(Throwable cause);
}
