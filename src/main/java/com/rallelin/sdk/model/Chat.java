/*
 * Mutable holder for one chat message: id, sender, receiver, content type and content, all plain
 * strings with no checks.
 */
package com.rallelin.sdk.model;

/**
 * 聊天消息
 */
public class Chat {

    private String id;
    private String from;
    private String to;
    /**
     * Kept as a String rather than a ContentType, so nothing here ties it to ContentType codes.
     */
    private String contentType;
    private String content;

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
}
