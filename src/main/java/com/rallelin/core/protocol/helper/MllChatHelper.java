package com.rallelin.core.protocol.helper;

import com.rallelin.core.enums.MllChatRoomType;
import com.rallelin.core.manager.MllChatManager;
import com.rallelin.core.vo.MllChatRoom;
import com.rallelin.core.vo.MllChatService;

import java.util.UUID;

/**
 * 在本地创建好友及与他的会话，getChatRoom()取得创建(或已有)的会话
 */
public class MllChatHelper {

	private MllChatManager chatManager = MllChatManager.getInstance();

	private MllChatRoom chatRoom;

	public MllChatRoom getChatRoom() {
		return chatRoom;
	}

	/**
	 * 从服务端取得好友资料后，在本地建立好友及会话
	 * 
	 * @param username
	 * @param fd
	 *            是否已是好友关系
	 */
	public void addChatServiceAndRoom(String username, boolean fd) {
		MllChatService chatService = newChatService(username, fd);
		new MllChatRosterHelper().getChatServiceInfoByServer(chatService);
		saveChatServiceAndRoom(chatService);
	}

	/**
	 * 不查询服务端资料(昵称即用户名)，在本地建立好友及会话
	 */
	public void addChatServiceAndRoomOld(String username, boolean fd) {
		saveChatServiceAndRoom(newChatService(username, fd));
	}

	/**
	 * 创建与该好友的单聊会话
	 */
	public void createChatRoom(MllChatService chatService) {
		MllChatRoom room = new MllChatRoom();
		room.setRoomID(UUID.randomUUID().toString());
		room.setRoot(chatManager.getSetting().getUsername());
		room.setRoomName(chatService.getNickname() != null ? chatService.getNickname() : chatService.getUsername());
		room.setRoomAvatar(chatService.getAvatar());
		room.setRoomType(MllChatRoomType.chat.getType());
		room.getUsernames().add(chatService.getUsername());
		chatManager.getDataManager().addRoom(room);
		this.chatRoom = room;
	}

	private MllChatService newChatService(String username, boolean fd) {
		MllChatService chatService = new MllChatService();
		chatService.setUsername(username);
		chatService.setNickname(username);
		chatService.setFd(fd);
		chatService.setDel(false);
		chatService.setRoot(chatManager.getSetting().getUsername());
		return chatService;
	}

	private void saveChatServiceAndRoom(MllChatService chatService) {
		synchronized (chatManager.getDataManager()) {
			chatManager.getDataManager().addRosterByObj(chatService);
			MllChatRoom room = chatManager.getDataManager().getRoomByUsername(chatService.getUsername(),
					chatService.getRoot());
			if (room != null) {
				this.chatRoom = room;
			} else {
				createChatRoom(chatService);
			}
		}
	}
}
