package com.rallelin.core.enums;

/**
 * 会话类型
 */
public enum MllChatRoomType {

	chat(0), groupchat(1);

	private int type;

	MllChatRoomType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
