package com.rallelin.core.exception;

/**
 * IM服务没有登陆时使用服务抛出
 */
public class CheckLoginException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CheckLoginException(String message) {
		super(message);
	}
}
