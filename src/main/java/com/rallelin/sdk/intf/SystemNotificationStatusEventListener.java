/*
 * Reports whether a sent system notification was acknowledged, with a StatusEvent for success or
 * failure.
 */
package com.rallelin.sdk.intf;

import com.rallelin.sdk.model.StatusEvent;

public interface SystemNotificationStatusEventListener {
    /**
     * 消息发送失败，当重发三次（两次重发）后，服务端都没有进行回执
     */
    void onFailure(StatusEvent status);

    /**
     * 消息发送成功，服务端已经回执
     */
    void onSuccess(StatusEvent status);
}
