/*
 * Tracks one pending system notification. retry resends it through the connection and increments
 * the retry count. finish reports failure for its id to the system notification status listener.
 */
package com.rallelin.sdk.manager.model;

import com.rallelin.sdk.model.StatusEvent;
import com.rallelin.sdk.model.SystemNotification;
import com.rallelin.sdk.netty.Connection;
import com.rallelin.sdk.util.LogUtil;

import java.util.Date;

public class SystemNotificationPacketCounter extends Counter {
    private static final String TAG = SystemNotificationPacketCounter.class.getName();
    private SystemNotification notifycation;

    public SystemNotificationPacketCounter(Connection connection) {
        super(connection);
    }

    @Override
    public void finish() {
        // Only the packet id and cause are set, leaving createTime and throwable null.
        // notifycation must be set first, or this throws NullPointerException.
        StatusEvent statusEvent = new StatusEvent();
        statusEvent.setPacketId(notifycation.getId());
        statusEvent.setCause("重试3次,一直未收到服务器ACK");
        connection.getSystemNotificationStatusEventListener().onFailure(statusEvent);
    }

    @Override
    public void retry() {
        connection.sendSystemNotification(notifycation);
        setRetryCount(getRetryCount() + 1);
        setExpireTime(new Date().getTime() + expireTime);
        // Logs the whole notification through its string form, while the chat counter logs only
        // the id.
        LogUtil.info(TAG, "【通知重发】,notifycation = " + notifycation);
    }


    public SystemNotification getNotifycation() {
        return notifycation;
    }

    public void setNotifycation(SystemNotification notifycation) {
        this.notifycation = notifycation;
    }
}
