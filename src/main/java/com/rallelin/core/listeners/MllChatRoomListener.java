package com.rallelin.core.listeners;

import com.rallelin.core.vo.MllChatMessage;
import com.rallelin.core.vo.MllChatRoom;

import java.util.List;

/**
 * 会话(咨询开始)监听
 */
public interface MllChatRoomListener {

	void createChatRoom(MllChatRoom chatRoom, List<MllChatMessage> chatMessages);
}
