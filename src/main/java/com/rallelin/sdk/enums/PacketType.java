/*
 * Protocol packet kinds; every code equals its constant's name, so getCode() and name() return the
 * same string.
 */
package com.rallelin.sdk.enums;

/**
 * 协议包类型，code为包头type字段的值
 */
public enum PacketType {
	PING("PING"),
	PONG("PONG"),
	CHAT("CHAT"),
	CHAT_NOTIFICATION("CHAT_NOTIFICATION"),
	SYSTEM_NOTIFICATION("SYSTEM_NOTIFICATION"),
	PRESENCE("PRESENCE"),
	ACK("ACK");

	private final String code;

	PacketType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
