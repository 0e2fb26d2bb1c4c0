package com.evtevia.service;

import com.evtevia.MChatClient;
import com.evtevia.entity.Message;

public interface ISendMessageService {
    /**
     * Each send returns the packet id, which is the message's own messageId.
     */
    String sendTextMessage(final Message sendMessge, final MChatClient.SendMessageCallback callback);

    String sendImageMessage(final Message sendMessge, final MChatClient.SendImageMessageCallback callback);

    String sendMediaMessage(final Message sendMessge, final MChatClient.SendMediaMessageCallback callback);

    String sendProductMessage(final Message sendMessge, final MChatClient.SendProductMessageCallback callback);

    /**
     * An id is returned even when nothing could be sent.
     */
    String sendObtainReceptionMessage(final Message message);

}
