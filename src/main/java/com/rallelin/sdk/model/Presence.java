/*
 * Mutable holder for a presence request: packet id, sender, identity, force flag, terminal id and
 * status, all stored as given.
 */
package com.rallelin.sdk.model;

/**
 * 上线/下线请求
 */
public class Presence {

    private String id;
    private String from;
    /**
     * userIdentity and status are Strings, so UserIdentity and PresenceStatus codes are not
     * enforced here.
     */
    private String userIdentity;
    /**
     * force is false unless set.
     */
    private boolean force;
    private String terminalId;
    private String status;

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

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
