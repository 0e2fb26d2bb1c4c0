/*
 * Callback that receives one SystemNotification at a time through its single method.
 */
package com.rallelin.sdk.intf;

import com.rallelin.sdk.model.SystemNotification;

public interface SystemNotificationEventListener {

    /**
     * 收到一条系统通知内容
     *
     * @param systemNotification systemNotification
     */
    void onReceived(SystemNotification systemNotification);
}
