package com.evtevia.entity;

import java.io.Serializable;

/**
 * 会话
 */
public class ChatRoom implements Serializable {

    private static final long serialVersionUID = 1L;

    public String roomId;
    public String roomName;
    public Message roomLastMessage;
    public int roomUnReadMessageCount;
    public int roomMessageCount;
}
