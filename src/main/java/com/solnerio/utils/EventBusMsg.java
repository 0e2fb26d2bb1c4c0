/*
 * Serializable message that carries a type string, an optional id and a payload of any object
 * between components.
 */
package com.solnerio.utils;

import java.io.Serializable;

/**
 * 事件 消息
 */
public class EventBusMsg implements Serializable {
    public String type;
    public String id;
    public Object data;

    public EventBusMsg(String type, String id, Object data) {
        this.type = type;
        this.data = data;
        this.id = id;
    }
    /**
     * Leaves id null.
     */
    public EventBusMsg(String type,Object data) {
        this.data = data;
        this.type = type;
    }
}
