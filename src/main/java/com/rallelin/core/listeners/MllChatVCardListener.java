package com.rallelin.core.listeners;

import com.rallelin.core.vo.MllChatService;

/**
 * 用户资料修改监听
 */
public interface MllChatVCardListener {

	void vCardChanged(MllChatService chatService);
}
