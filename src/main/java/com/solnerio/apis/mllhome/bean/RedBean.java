/*
 * Holds a red packet claim result. error is an int, so a missing key reads as 0, the same value as
 * the unclaimed or success case.
 */
package com.solnerio.apis.mllhome.bean;

import java.io.Serializable;

/**
 * 红包领取结果：error 0 未领取/领取成功，1 已领取
 */
public class RedBean implements Serializable {
	private int error;
	private String message;

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
