package com.rallelin.core.listeners;

import com.rallelin.core.vo.MllChatMessage;

/**
 * 消息监听
 */
public interface MllChatMessageListener {

	void receiveMessage(MllChatMessage chatMessage);

	void sendMessageSuccess(MllChatMessage chatMessage);

	void sendMessageError(MllChatMessage chatMessage, Exception e);
}
