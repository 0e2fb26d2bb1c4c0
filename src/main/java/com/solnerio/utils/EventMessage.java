package com.solnerio.utils;

/**
 * An EventBus event: what happened and the value that goes with it.
 */
public class EventMessage {

    public final String type;
    public final Object value;

    public EventMessage(String type, Object value) {
        this.type = type;
        this.value = value;
    }
}
