package com.rallelin.core.enums;

/**
 * 消息类型，没有类型的消息为文本(0)
 */
public enum MllChatMessageType {

	text(0), image(1), audio(2), begin_input(4), product(5);

	private int type;

	MllChatMessageType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
