package com.evtevia.service;

import com.rallelin.sdk.intf.ChatNotificationEventListener;
import com.rallelin.sdk.intf.MessageStatusEventListener;
import com.rallelin.sdk.intf.SystemNotificationEventListener;
import com.rallelin.sdk.intf.SystemNotificationStatusEventListener;
import com.rallelin.sdk.netty.Connection;
import com.evtevia.MChatClient;

public interface IConnectionService {

    /**
     * Builds the connection and attaches the four packet listeners. This must run before connect.
     */
    Connection configCurConnection(MessageStatusEventListener messageStatusEventListener, SystemNotificationStatusEventListener systemNotificationStatusEventListener, ChatNotificationEventListener chatNotificationEventListener, SystemNotificationEventListener systemNotificationEventListener);

    /**
     * isForceLogin becomes the force flag of the presence packets sent after this login.
     */
    void connect(final String userid, final String deviceid, final boolean isForceLogin, final MChatClient.ConnectCallback callBack);

    void disconnect();

    boolean isUserOnline();

    /**
     * In ConnectionServiceImpl this is true only while a connect is in progress.
     */
    boolean available();
}
