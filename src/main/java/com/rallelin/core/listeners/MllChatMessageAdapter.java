package com.rallelin.core.listeners;

import com.rallelin.core.vo.MllChatMessage;

/**
 * 消息监听适配器
 */
public class MllChatMessageAdapter implements MllChatMessageListener {

	/**
	 * 接收消息
	 * 
	 * @param chatMessage
	 */
	@Override
	public void receiveMessage(MllChatMessage chatMessage) {

	}

	/**
	 * 消息发送成功
	 * 
	 * @param chatMessage
	 */
	@Override
	public void sendMessageSuccess(MllChatMessage chatMessage) {

	}

	/**
	 * 消息发送失败
	 * 
	 * @param chatMessage
	 * @param e
	 */
	@Override
	public void sendMessageError(MllChatMessage chatMessage, Exception e) {

	}

}
