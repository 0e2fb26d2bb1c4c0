package com.evtevia.service.impl;

import com.evtevia.MChatClient;
import com.evtevia.entity.handler.MessageHandler;
import com.evtevia.service.IGetMessageSerivce;

public class GetMessageServiceImpl implements IGetMessageSerivce {
    @Override
    public void getHistoryMessage(String userId, String roomId, MChatClient.GetHistoryMessageCallback callback) {
        // The callback runs before this method returns, with every stored message whatever the
        // user or room.
        callback.onResult(MessageHandler.getAllMessages());
    }
}
