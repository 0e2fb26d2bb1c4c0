package com.rallelin.core.enums;

/**
 * 消息发送状态
 */
public enum MllChatMessageSentStatus {

	failed(-1), sending(0), arrived(1);

	private int type;

	MllChatMessageSentStatus(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
