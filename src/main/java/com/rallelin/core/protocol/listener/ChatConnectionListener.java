/*
 * Routes Smack connection events to MllChatManager. A close caused by an error is reported as a
 * conflicting-resource error when the exception message contains "conflict", and as a connection
 * error otherwise. Failed reconnections are reported as connection errors. All other events only
 * print a line or do nothing.
 */
package com.rallelin.core.protocol.listener;

import com.rallelin.core.manager.MllChatManager;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

public class ChatConnectionListener implements ConnectionListener {

	@Override
	public void authenticated(XMPPConnection connection) {

	}

	@Override
	public void connected(XMPPConnection connection) {

	}

	@Override
	public void connectionClosed() {
		System.out.println("连接关闭");
	}

	@Override
	public void connectionClosedOnError(Exception exception) {
		// Matching is a substring test on the exception message. A null message always takes the
		// generic connection-error branch.
		if (exception.getMessage() != null && exception.getMessage().contains("conflict")) {
			MllChatManager.getInstance().notifyAllConflictingResourceError(
					new Exception("你的帐号已经在其他设备登陆，此设备帐号被迫退出。"));
		} else {
			MllChatManager.getInstance().notifyAllConncetionError(exception);
		}
		System.out.println("因错误导致的连接关闭>" + exception.getMessage());
	}

	@Override
	public void reconnectingIn(int seconds) {
		System.out.println("正在进行网络重新链接>" + seconds);
	}

	@Override
	public void reconnectionFailed(Exception exception) {
		// Reconnection failures use the same notification as error closes, so listeners cannot
		// tell the two apart.
		MllChatManager.getInstance().notifyAllConncetionError(exception);
		System.out.println("重连失败>" + exception.getMessage());
	}

	@Override
	public void reconnectionSuccessful() {
		System.out.println("重连成功>");
	}

}
