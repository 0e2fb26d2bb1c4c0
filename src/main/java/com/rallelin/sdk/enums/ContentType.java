/*
 * Message content kinds whose codes equal the constants' names.
 */
package com.rallelin.sdk.enums;

/**
 * 聊天内容类型
 */
public enum ContentType {
	TEXT("TEXT"),
	IMAGE("IMAGE"),
	VOICE("VOICE");

	private final String code;

	ContentType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
