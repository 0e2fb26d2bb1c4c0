package com.rallelin.core.protocol.listener;

import com.rallelin.core.manager.MllChatManager;
import com.rallelin.core.protocol.helper.MllChatHelper;
import com.rallelin.core.utils.XmppStringUtils;
import com.rallelin.core.vo.MllChatService;

import java.util.Collection;

import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;

/**
 * XMPP 好友监听器：服务端新增的好友在本地建立好友及会话，并通知添加成功。
 */
public class ChatRosterListener implements RosterListener {

	private MllChatManager chatManager = MllChatManager.getInstance();

	@Override
	public void entriesAdded(Collection<String> addresses) {
		String root = chatManager.getSetting().getUsername();
		for (String address : addresses) {
			String username = XmppStringUtils.parseLocalpart(address);
			MllChatService chatService = chatManager.getDataManager().getRosterByUsername(username, root);
			if (chatService == null) {
				MllChatHelper chatHelper = new MllChatHelper();
				chatHelper.addChatServiceAndRoom(username, true);
				chatManager.notifyAllCreateChatRoom(chatHelper.getChatRoom(), null);
				chatService = chatManager.getDataManager().getRosterByUsername(username, root);
			}
			// addRosterByUsername stores the new friend before the server confirms it (not yet fd).
			if (!chatService.isFd()) {
				chatService.setFd(true);
				chatManager.getDataManager().updateRosterByChatService(chatService);
			}
			chatManager.notifyAllAddRosterSuccess(chatService);
		}
	}

	@Override
	public void entriesUpdated(Collection<String> addresses) {
	}

	@Override
	public void entriesDeleted(Collection<String> addresses) {
	}

	@Override
	public void presenceChanged(Presence presence) {
		chatManager.getPresences().put(XmppStringUtils.parseLocalpart(presence.getFrom()), presence);
	}
}
