/*
 * Splits JID strings and completes bare user names with the host configured on the MllChatManager
 * instance, which is read again on each call.
 */
package com.rallelin.core.utils;

import com.rallelin.core.manager.MllChatManager;

public class XmppStringUtils {

	/**
	 * "user@host/resource" 取 "user"
	 */
	public static String parseLocalpart(String jid) {
		if (jid == null) {
			return null;
		}
		// The '@' is checked first, so "a/b@h" gives "a/b"; without '@' the text before '/' is
		// returned, so "bob/phone" gives "bob".
		int at = jid.indexOf('@');
		if (at >= 0) {
			return jid.substring(0, at);
		}
		int slash = jid.indexOf('/');
		return slash >= 0 ? jid.substring(0, slash) : jid;
	}

	/**
	 * 用户名补全为 "user@服务名"，已是JID时不变
	 */
	public static String parseJID(String username) {
		if (username == null || username.contains("@")) {
			return username;
		}
		return username + "@" + MllChatManager.getInstance().getSetting().getHost();
	}
}
