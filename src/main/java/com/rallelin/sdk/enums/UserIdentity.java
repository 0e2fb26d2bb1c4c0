/*
 * A single identity value, CUSTOMER, whose code matches its name.
 */
package com.rallelin.sdk.enums;

/**
 * 用户身份
 */
public enum UserIdentity {
	CUSTOMER("CUSTOMER");

	private final String code;

	UserIdentity(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
