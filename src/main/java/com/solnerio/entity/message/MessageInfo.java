/*
 * Mutable holder for a message's time, name and description, with public fields plus matching
 * accessors, so either can be used.
 */
package com.solnerio.entity.message;

public class MessageInfo {

    /**
     * Because the type is boxed, an unset time is null, and unboxing it to a long throws
     * NullPointerException.
     */
    public Long time;
    public String name;
    public String desc;


    public MessageInfo(Long time, String name, String desc) {
        this.time = time;
        this.name = name;
        this.desc = desc;
    }

    public MessageInfo() {
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {

        return name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {

        return desc;
    }
}
