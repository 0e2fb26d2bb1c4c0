/*
 * Mutable holder for a system notification, with string fields plus a string map for any extra
 * values.
 */
package com.rallelin.sdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统通知，附加内容放在options中
 */
public class SystemNotification {

    private String id;
    private String notifyType;
    private String from;
    private String to;
    /**
     * Each instance gets its own empty map, so addOption works at once. A repeated key overwrites
     * the old value, and getOption returns null for an absent key as well as for a stored null.
     */
    private Map<String, String> options = new HashMap<String, String>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void addOption(String key, String value) {
        options.put(key, value);
    }

    public String getOption(String key) {
        return options.get(key);
    }

    @Override
    public String toString() {
        // Options print in HashMap order, which is not the order they were added.
        return "SystemNotification{id=" + id + ", notifyType=" + notifyType + ", from=" + from + ", to=" + to + ", options=" + options + "}";
    }
}
