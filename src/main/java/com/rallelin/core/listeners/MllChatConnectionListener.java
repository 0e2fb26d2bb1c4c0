package com.rallelin.core.listeners;

/**
 * 连接监听
 */
public interface MllChatConnectionListener {

	/**
	 * 登陆成功
	 */
	void conncetionSuccess();

	/**
	 * 登陆失败或连接中断
	 */
	void conncetionError(Exception e);

	/**
	 * 帐号在其他设备登陆
	 */
	void conflictingResourceError(Exception e);
}
