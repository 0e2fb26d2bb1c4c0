/*
 * A single presence value, ONLINE, whose code matches its name.
 */
package com.rallelin.sdk.enums;

/**
 * 上线状态
 */
public enum PresenceStatus {
	ONLINE("ONLINE");

	private final String code;

	PresenceStatus(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
