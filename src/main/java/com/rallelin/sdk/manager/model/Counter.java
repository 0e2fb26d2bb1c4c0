/*
 * Base for pending-packet trackers: it holds the connection, a retry count starting at zero and an
 * absolute deadline in milliseconds. finish and retry do nothing here and are overridden per
 * packet type.
 */
package com.rallelin.sdk.manager.model;

import com.rallelin.sdk.netty.Connection;

public abstract class Counter {
    protected Connection connection;
    protected Integer retryCount = 0;
    protected Long expireTime;

    public Counter(Connection connection) {
        this.connection = connection;
    }

    /**
     * The deadline must be set first, because unboxing a null expireTime throws
     * NullPointerException. Reaching the deadline exactly already counts as expired.
     */
    public boolean isExpire(Long currentTime) {
        return currentTime >= expireTime;
    }

    public void finish() {
        //Do nothing,use for subclass
    }

    public void retry() {
        //Do nothing,use for subclass
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }
}
