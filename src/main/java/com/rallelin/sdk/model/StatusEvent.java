/*
 * Plain mutable bean describing a send outcome: packet id, cause text, an optional throwable and
 * creation time. Every field starts null and changes only through its setter.
 */
package com.rallelin.sdk.model;

/**
 * 消息状态事件，包括消息发送成功、发送失败
 */
public class StatusEvent {
    /**
     * 事件产生的时间
     */
    private Long createTime;
    /**
     * 事件产生时所绑定的异常
     */
    private Throwable throwable;
    /**
     * Id of the chat or notification the event is about, as the counters copy it from the packet.
     */
    private String packetId;
    private String cause;

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
