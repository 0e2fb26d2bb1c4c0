/*
 * Turns incoming one-to-one XMPP messages into stored MllChatMessage records. processPacket drops
 * group chats, the client's own messages and empty bodies. It builds a record marked received,
 * unread and arrived, sets its type, and sends a receipt through MllChatMessageHelper.smtq. It
 * then finds or creates the sender's room, stamps local time, saves the record, and notifies
 * listeners. The room must be resolved before setRoomID, and listeners are told only after the
 * insert reports at least one row.
 */
package com.rallelin.core.protocol.listener;

import android.annotation.SuppressLint;

import com.rallelin.core.enums.MllChatMessageSentStatus;
import com.rallelin.core.enums.MllChatMessageType;
import com.rallelin.core.manager.MllChatManager;
import com.rallelin.core.protocol.helper.MllChatHelper;
import com.rallelin.core.protocol.helper.MllChatMessageHelper;
import com.rallelin.core.utils.XmppStringUtils;
import com.rallelin.core.vo.MllChatMessage;
import com.rallelin.core.vo.MllChatRoom;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

/**
 * XMPP 消息监听器，用于监听发来和回复的消息。
 * 
 */
@SuppressLint("NewApi")
public class ChatMessageListener implements PacketListener {

	private MllChatManager chatManager = MllChatManager.getInstance();
	/**
	 * A single helper instance, reused for every receipt this listener sends.
	 */
	private MllChatMessageHelper messageHelper = new MllChatMessageHelper();

	@Override
	public void processPacket(Packet packet) {
		Message message = (Message) packet;
		// 检查消息类型
		if (message.getType() == Message.Type.groupchat
				|| isOwnAddress(message.getFrom(), chatManager.getSetting().getUsername())) {
			return;
		}
		// 获取信息内容
		String from = message.getFrom();
		String body = message.getBody();
		if (body == null) {
			// When the default body is null, the body in language "zh" is tried next.
			body = message.getBody("zh");
		}
		if (StringUtils.isNullOrEmpty(body)) {
			return;
		}
		String to = message.getTo();
		String messageID = message.getPacketID();

		MllChatMessage chatMessage = new MllChatMessage();
		chatMessage.setBody(body);
		chatMessage.setFrom(from);
		chatMessage.setTo(to);
		chatMessage.setMessageID(messageID);
		chatMessage.setRead(false);
		chatMessage.setDel(false);
		chatMessage.setSentStatus(MllChatMessageSentStatus.arrived.getType());
		chatMessage.setReceive(true);
		setMessageType(body, message, chatMessage);

		// 向服务器发送回执
		messageHelper.smtq(chatMessage);

		// 在数据库检查用户服务
		MllChatRoom chatRoom = chatManager.getDataManager().getRoomByUsername(chatMessage.getFrom(),
				chatManager.getSetting().getUsername());
		// 如果聊天室不存在、新建聊天室连带好友一起。
		if (chatRoom == null) {
			MllChatHelper chatHelper = new MllChatHelper();
			// The room is keyed by the local part of the sender address. For example, "u1@host/r"
			// gives "u1". The new room is then announced to room listeners.
			chatHelper.addChatServiceAndRoomOld(XmppStringUtils.parseLocalpart(from), true);
			chatRoom = chatHelper.getChatRoom();
			chatManager.notifyAllCreateChatRoom(chatRoom, null);
		}
		// This line assumes the room is non-null, either found in the database or just created.
		chatMessage.setRoomID(chatRoom.getRoomID());

		// 设定发送日期，消息添加到数据库中
		setMessageSentDate(message, chatMessage);

		// Listeners are notified only when the insert returned a positive count.
		if (chatManager.getDataManager().addMessageByObj(chatMessage) > 0) {
			chatManager.notifyAllReceiveMessage(chatMessage);
		}

	}

	/**
	 * 设定消息类型
	 * 
	 * @param body
	 *            消息内容
	 * @param message
	 *            消息对象
	 * @param chatMessage
	 *            消息实体
	 */
	private void setMessageType(String body, Message message, MllChatMessage chatMessage) {
		// 如果消息内容请求产品详情。
		try {
			// Reads the number between "goods-" and ".html". For example, a body ending in
			// "goods-123.html" yields 123, which is greater than 0, so the type becomes product.
			// Any parse or index failure is swallowed and leaves the type unchanged.
			int intGoodsId = Integer.parseInt(body.substring(body.indexOf("goods-")
					+ "goods-".length(), body.indexOf(".html")));
			if (intGoodsId > 0) {
				chatMessage.setType(MllChatMessageType.product.getType());
			}
		} catch (Exception e) {

		}
		// 尝试获取消息类型。如果没有类型，就是纯文字。 文字不需要设定。
		try {
			// An mType extension, when present, sets the type from its "value" field and overrides
			// the product type chosen above. A non-numeric value only prints an error.
			DefaultPacketExtension mType = (DefaultPacketExtension) message.getExtension("mType",
					"jabber:client");
			if (mType != null) {
				String mTypeValue = mType.getValue("value");
				chatMessage.setType(Integer.parseInt(mTypeValue));
			}
		} catch (Exception e) {
			System.out.println("setMessageType>" + e.getMessage());
		}
	}

	private boolean isOwnAddress(String from, String username) {
		// The sender counts as this client when it equals the username or continues with "@" or
		// "/". For example, with username "u1", "u1@host" matches and "u10@host" does not.
		return from.equals(username) || from.startsWith(username + "@")
				|| from.startsWith(username + "/");
	}

	/**
	 * 设定消息发送日期
	 * 
	 * @param message
	 *            消息对象
	 * @param chatMessage
	 *            消息实体对象
	 */
	private void setMessageSentDate(Message message, MllChatMessage chatMessage) {
		// Uses the device clock, not any timestamp carried by the message itself.
		chatMessage.setSentDate(System.currentTimeMillis());
	}
}
