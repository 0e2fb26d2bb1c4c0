/*
 * Holds connection settings for a socket client: server host and port, heartbeat interval and
 * retry count, reconnect retry count, retry delay, an SSL flag, a timeout, the maximum frame
 * length and a platform identity string. Each field starts at its class default. Constructors
 * override the host and port, and optionally a subset of the other fields. Setters replace single
 * values later. No value is validated.
 */
package com.rallelin.sdk.config;

public class Configure {

    private static final String DEFAULT_PLATFORM_IDENTITY = "MLL_APP";
    private static final Long DEFAULT_INTERVAL = 12000L;
    private static final Integer DEFAULT_MAX_RETRY_COUNT = 4;
    private static final Integer DEFAULT_MAX_CONNECTION_RETRY_COUNT = 3;
    private static final Long DEFAULT_TIMER_DELAY = 5000L;
    private static final Boolean DEFAULT_USE_SSL = false;
    private static final Long DEFAULT_EXPIRE_TMIE = 12000L;
    /**
     * 1024 * 1024 * 1024 is 1,073,741,824, which fits in an int because it is below
     * Integer.MAX_VALUE (2,147,483,647).
     */
    private static final Integer DEFAULT_MAX_FRAME_LENGTH = 1024 * 1024 * 1024;

    //心跳包间隔时间
    private Long interval = DEFAULT_INTERVAL;

    //心跳包重试次数
    private Integer maxRetryCount = DEFAULT_MAX_RETRY_COUNT;

    //重连重试次数
    private Integer maxConnectionRetryCount = DEFAULT_MAX_CONNECTION_RETRY_COUNT;

    //每次重试滞后时间
    private Long timerDelay = DEFAULT_TIMER_DELAY;

    //是否启用ssl
    private Boolean useSSL = DEFAULT_USE_SSL;

    //超时时间
    private Long expireTime = DEFAULT_EXPIRE_TMIE;

    //最大frame长度
    private int maxFrameLength = DEFAULT_MAX_FRAME_LENGTH;

    //平台标识码
    private String platformIdentity = DEFAULT_PLATFORM_IDENTITY;

    //服务器IP或域名
    private String host;

    //端口号
    private int port;

    /**
     * All settings except host and port keep their defaults. The Integer port is unboxed into an
     * int field, so passing null throws NullPointerException.
     */
    public Configure(String host, Integer port) {
        this.host = host;
        this.port = port;
    }

    /**
     * maxConnectionRetryCount, maxFrameLength and platformIdentity keep their defaults here. A
     * null interval, retry count, delay, SSL flag or expire time is stored as null, because those
     * fields are boxed. A null port still throws on unboxing.
     */
    public Configure(String host, Integer port, Long interval, Integer maxRetryCount, Long timerDelay, Boolean useSSL, Long expireTime) {
        this.interval = interval;
        this.maxRetryCount = maxRetryCount;
        this.timerDelay = timerDelay;
        this.useSSL = useSSL;
        this.expireTime = expireTime;
        this.host = host;
        this.port = port;
    }

    public int getMaxFrameLength() {
        return maxFrameLength;
    }

    public void setMaxFrameLength(int maxFrameLength) {
        this.maxFrameLength = maxFrameLength;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public Long getInterval() {
        return interval;
    }

    public void setInterval(Long interval) {
        this.interval = interval;
    }

    public Integer getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setMaxRetryCount(Integer maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public Long getTimerDelay() {
        return timerDelay;
    }

    public void setTimerDelay(Long timerDelay) {
        this.timerDelay = timerDelay;
    }

    /**
     * Returns the boxed value, which is null if null was passed in; unboxing it in a condition
     * would then throw.
     */
    public Boolean getUseSSL() {
        return useSSL;
    }

    public void setUseSSL(Boolean useSSL) {
        this.useSSL = useSSL;
    }

    public Integer getMaxConnectionRetryCount() {
        return maxConnectionRetryCount;
    }

    public void setMaxConnectionRetryCount(Integer maxConnectionRetryCount) {
        this.maxConnectionRetryCount = maxConnectionRetryCount;
    }


    public String getPlatformIdentity() {
        return platformIdentity;
    }

    public void setPlatformIdentity(String platformIdentity) {
        this.platformIdentity = platformIdentity;
    }
}
