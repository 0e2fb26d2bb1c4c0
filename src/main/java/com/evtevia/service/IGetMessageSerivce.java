package com.evtevia.service;

import com.evtevia.MChatClient;

public interface IGetMessageSerivce {
    /**
     * Results arrive through the callback rather than as a return value.
     */
    void getHistoryMessage(String userId, String roomId, MChatClient.GetHistoryMessageCallback callback);
}
