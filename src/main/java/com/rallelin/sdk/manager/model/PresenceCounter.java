/*
 * Tracks a pending presence packet but stores no packet, so retry just calls finish. That reports
 * failure to the presence listener with no throwable.
 */
package com.rallelin.sdk.manager.model;

import com.rallelin.sdk.netty.Connection;

public class PresenceCounter extends Counter {

    public PresenceCounter(Connection connection) {
        super(connection);
    }

    @Override
    public void finish() {
        connection.getPresenceStatusEventListener().onFailure("未收到服务器端ACK", null);
    }

    @Override
    public void retry() {
        finish();
    }
}
