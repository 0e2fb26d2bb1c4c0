/*
 * Holds only a session id string.
 */
package com.solnerio.apis.mlllogin.bean;

public class SessionInfo {
    public String sessionId;
}
