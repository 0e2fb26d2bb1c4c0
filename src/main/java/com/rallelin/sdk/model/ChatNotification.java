/*
 * Mutable holder for a received chat message, with the same fields as Chat plus a creation time.
 */
package com.rallelin.sdk.model;

/**
 * 收到的聊天通知
 */
public class ChatNotification {

    private String id;
    private String from;
    private String to;
    /**
     * contentType is a free String and is not checked against ContentType.
     */
    private String contentType;
    private String content;
    /**
     * A boxed Long, so a missing time stays null instead of becoming 0.
     */
    private Long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
