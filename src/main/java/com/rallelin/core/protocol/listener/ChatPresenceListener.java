package com.rallelin.core.protocol.listener;

import com.rallelin.core.manager.MllChatManager;
import com.rallelin.core.utils.XmppStringUtils;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * XMPP 状态监听器，记录好友最新的在线状态(订阅请求由Roster的accept_all处理)。
 */
public class ChatPresenceListener implements PacketListener {

	@Override
	public void processPacket(Packet packet) {
		Presence presence = (Presence) packet;
		if (presence.getFrom() == null) {
			return;
		}
		if (presence.getType() == Presence.Type.available || presence.getType() == Presence.Type.unavailable) {
			MllChatManager.getInstance().getPresences().put(XmppStringUtils.parseLocalpart(presence.getFrom()), presence);
		}
	}
}
