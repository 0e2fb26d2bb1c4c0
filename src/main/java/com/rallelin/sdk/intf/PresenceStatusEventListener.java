package com.rallelin.sdk.intf;

/**
 * PresenceCounter reports a missing server ack through onFailure with a null throwable.
 */
public interface PresenceStatusEventListener {

    /**
     * 认证成功
     */
    void onSuccess();

    /**
     * 认证失败
     */
    void onFailure(String cause, Throwable throwable);

    /**
     * 因某种原因服务端断开了连接
     *
     * @param cause 被踢的原因
     */
    void onKickOff(String cause);
}
