/*
 * Four connection states, each carrying a lowercase code string that differs from the constant's
 * name().
 */
package com.rallelin.sdk.enums;

/**
 * 连接状态
 */
public enum ConnectionStatus {
	DEFAULT("default"),
	CONNECTING("connecting"),
	SUCCESS("success"),
	FAILURE("failure");

	private final String code;

	ConnectionStatus(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
