package com.evtevia.service.impl;

import com.evtevia.entity.ChatRoom;
import com.evtevia.entity.Message;
import com.evtevia.entity.handler.MessageHandler;
import com.evtevia.service.IHandlerService;

import java.util.ArrayList;
import java.util.List;

public class HandlerServiceImpl implements IHandlerService {
    private String roomId = "jdsahdj13sakdb";

    //阅读
    public void readMessage(String messageId) {
        // An unknown message id is ignored.
        Message message = MessageHandler.getMessageById(messageId);
        if (message != null) {
            message.read = true;
            MessageHandler.saveMessage(message);
        }
    }

    /**
     * Always returns exactly one room with a fixed id. It summarises all stored messages.
     */
    public List<ChatRoom> getChatRooms() {
        List<ChatRoom> chatRooms = new ArrayList<>();
        ChatRoom room = new ChatRoom();
        room.roomName = "\u5728\u7ebf\u5ba2\u670d";
        room.roomId = roomId;
        List<Message> messages = MessageHandler.getAllMessages();
        int count = 0;
        if (messages.size() != 0) {
            // The last message is the last entry in the list from getAllMessages. With no
            // messages, roomLastMessage stays unset and both counts are 0.
            room.roomLastMessage = messages.get(messages.size() - 1);
            for (Message message : messages) {
                if (!message.read)
                    count++;
            }
        }
        room.roomUnReadMessageCount = count;
        room.roomMessageCount = messages.size();
        chatRooms.add(room);
        return chatRooms;
    }

    /**
     * Gives the same number as roomUnReadMessageCount in getChatRooms.
     */
    public int getUnReadMessageCount() {
        List<Message> messages = MessageHandler.getAllMessages();
        int count = 0;
        for (Message message : messages) {
            if (!message.read)
                count++;
        }
        return count;
    }
}
