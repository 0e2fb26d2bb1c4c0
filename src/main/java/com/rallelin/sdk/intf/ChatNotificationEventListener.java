/*
 * Single-method callback through which a ChatNotification is handed to the application.
 */
package com.rallelin.sdk.intf;

import com.rallelin.sdk.model.ChatNotification;

public interface ChatNotificationEventListener {

    void onReceived(ChatNotification notificationNotification);
}
