package com.evtevia.service.impl;

import com.hwangjr.rxbus.RxBus;
import com.rallelin.sdk.config.Configure;
import com.rallelin.sdk.enums.PresenceStatus;
import com.rallelin.sdk.enums.UserIdentity;
import com.rallelin.sdk.intf.ChatNotificationEventListener;
import com.rallelin.sdk.intf.ConnectionStatusEventListener;
import com.rallelin.sdk.intf.MessageStatusEventListener;
import com.rallelin.sdk.intf.PresenceStatusEventListener;
import com.rallelin.sdk.intf.SystemNotificationEventListener;
import com.rallelin.sdk.intf.SystemNotificationStatusEventListener;
import com.rallelin.sdk.model.Presence;
import com.rallelin.sdk.netty.Connection;
import com.rallelin.sdk.util.LogUtil;
import com.rallelin.sdk.util.UUIDGenerator;
import com.evtevia.MChatClient;
import com.evtevia.contants.Contants;
import com.evtevia.database.GsonJsonSerializer;
import com.evtevia.service.IConnectionService;
import com.evtevia.util.ChatLogger;

/**
 * Keeps its own status beside the SDK connection. connect sets CONNECTING, and the status becomes
 * CONNECTED only after an online presence succeeds.
 */
public class ConnectionServiceImpl implements IConnectionService {
    MChatClient.ConnectionStatusListener.ConnectionStatus mConnectionStatus = MChatClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    MChatClient.ConnectCallback callback;
    private String deviceId;
    Connection curConnection = null;
    private String curUserId;
    boolean isForeLogin;
    boolean isReconnet;
    private Presence presence;

    @Override
    public Connection configCurConnection(MessageStatusEventListener messageStatusEventListener, SystemNotificationStatusEventListener systemNotificationStatusEventListener, ChatNotificationEventListener chatNotificationEventListener, SystemNotificationEventListener systemNotificationEventListener) {
        Configure configure = new Configure("chat.shop.example", Integer.valueOf(Contants.PORT));
        configure.setMaxConnectionRetryCount(-1);
        configure.setUseSSL(true);
        curConnection = Connection.getInstance(configure,
                new GsonJsonSerializer());
        curConnection.setMessageStatusEventListener(messageStatusEventListener);
        curConnection.setSystemNotificationStatusEventListener(systemNotificationStatusEventListener);
        curConnection.setChatNotificationEventListener(chatNotificationEventListener);
        curConnection.setSystemNotificationEventListener(systemNotificationEventListener);
        curConnection.setLogger(new ChatLogger());
        // The status and presence listeners attach to curConnection, so curConnection must be
        // assigned first.
        addListenner();
        return curConnection;
    }

    @Override
    public void connect(final String userId, final String deviceId, final boolean isForceLogin, final MChatClient.ConnectCallback callback) {
        // The callback, user id, device id and force flag are stored before connecting because the
        // presence packet built in onConnect reads them.
        this.callback = callback;
        mConnectionStatus = MChatClient.ConnectionStatusListener.ConnectionStatus.CONNECTING;
        this.curUserId = userId;
        this.deviceId = deviceId;
        this.isForeLogin = isForceLogin;
        // Cleared so the presence result of this fresh login reaches the callback.
        isReconnet = false;
        try {
            // If configCurConnection was not called, or disconnect ran since, curConnection is
            // null. The resulting exception is caught here and reported as ONLINE_ERROR.
            curConnection.connect();
        } catch (Exception e) {
            callback.onError(MChatClient.ErrorCode.ONLINE_ERROR);
        }
    }

    @Override
    public void disconnect() {
        try {
            // An offline presence is sent only when fully online, and it reuses the last presence
            // packet that was built.
            if (isUserOnline()) {
                curConnection.offline(getPresence());
            }
            // Waits for the close, so a login right after this finds the channel closed and
            // connects again.
            curConnection.close(false).awaitUninterruptibly();
        } catch (Exception e) {
            LogUtil.error("disconnect", e.getMessage());
        }

        // These are reset even if closing threw. configCurConnection must run again before the
        // next connect.
        curUserId = null;
        curConnection = null;
        mConnectionStatus = MChatClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    }

    private void addListenner() {
        curConnection.setConnectionStatusEventListener(new ConnectionStatusEventListener() {

            // Only the status changes here; no callback is told about the disconnect.
            public void onDisconnect(Throwable throwable) {
                mConnectionStatus = MChatClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            }

            @Override
            public void onConnect() {
                setPresence(PresenceStatus.ONLINE);
            }

            @Override
            public void onReconnect() {
                // A reconnect sends presence without force. Marking it as a reconnect keeps the
                // presence results from reaching the connect callback a second time.
                isReconnet = true;
                isForeLogin = false;
                setPresence(PresenceStatus.ONLINE);
            }

            @Override
            public void onConnectError(Throwable throwable) {
                mConnectionStatus = MChatClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
                callback.onError(MChatClient.ErrorCode.ONLINE_ERROR);
            }
        });

        curConnection.setPresenceStatusEventListenner(new PresenceStatusEventListener() {


            @Override
            public void onSuccess() {
                mConnectionStatus = MChatClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
                if (!isReconnet) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(String reason, Throwable throwable) {
                mConnectionStatus = MChatClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
                if (!isReconnet) {
                    callback.onError(MChatClient.ErrorCode.ONLINE_ERROR);
                }
            }

            @Override
            public void onKickOff(String reason) {
                RxBus.get().post("CONNECTING_CONFLICT_ERROR", MChatClient.ErrorCode.CONNECTING_CONFLICT_ERROR);
                // The connection is closed, but curConnection and curUserId stay set until
                // disconnect is called.
                mConnectionStatus = MChatClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
                if (curConnection != null)
                    curConnection.close(false);
            }
        });
    }

    final void setPresence(PresenceStatus presenceStatus) {
        curConnection.online(getPacketByPresenceStatus(presenceStatus));
    }

    /**
     * Every packet gets a new id. The last packet built is kept for the offline presence in
     * disconnect.
     */
    private Presence getPacketByPresenceStatus(final PresenceStatus status) {
        Presence prensence = new Presence();
        prensence.setStatus(status.getCode());
        prensence.setId(UUIDGenerator.getUUID());
        prensence.setFrom(curUserId);
        prensence.setTerminalId(deviceId);
        prensence.setUserIdentity(UserIdentity.CUSTOMER.getCode());
        prensence.setForce(isForeLogin);

        presence = prensence;
        return prensence;
    }

    @Override
    public boolean isUserOnline() {
        // All three must hold: a connection exists, the SDK reports "success", and this class has
        // reached CONNECTED through a presence success.
        return curConnection != null && curConnection.status().getCode().equals("success") && mConnectionStatus == MChatClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    @Override
    public boolean available() {
        return mConnectionStatus == MChatClient.ConnectionStatusListener.ConnectionStatus.CONNECTING;
    }

    public Presence getPresence() {
        return presence;
    }
}
