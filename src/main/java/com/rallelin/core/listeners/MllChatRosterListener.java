package com.rallelin.core.listeners;

import com.rallelin.core.vo.MllChatService;

/**
 * 客服(好友)监听
 */
public interface MllChatRosterListener {

	void addRosterSuccess(MllChatService chatService);

	void addRosterError(MllChatService chatService, Exception e);
}
