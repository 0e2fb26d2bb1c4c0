package com.evtevia.service;

import com.evtevia.entity.ChatRoom;

import java.util.List;

public interface IHandlerService {
    void readMessage(String messageId);

    List<ChatRoom> getChatRooms();

    /**
     * Number of stored messages not yet marked read.
     */
    int getUnReadMessageCount();
}
