/*
 * Stores outgoing chat messages locally, settles whether they were delivered, and posts delivery
 * receipts for incoming ones. packageMessage inserts a message once, keyed by its ID.
 * waitingReceipts then either marks it arrived at once or asks the server by HTTP POST and marks
 * it arrived or failed from the reply. smtq posts a receipt for a message this client received.
 * All three reach shared state through the MllChatManager singleton: its data manager, presence
 * map and setting host. waitingReceipts only calls updateMessageByChatMessage and never adds, so
 * the message should already have been stored by packageMessage.
 */
package com.rallelin.core.protocol.helper;

import com.rallelin.core.enums.MllChatMessageSentStatus;
import com.rallelin.core.manager.MllChatManager;
import com.rallelin.core.vo.MllChatMessage;

import java.io.IOException;
import java.net.URL;

import net.yoojia.asynchttp.AsyncHttpConnection;
import net.yoojia.asynchttp.StringResponseHandler;
import net.yoojia.asynchttp.support.ParamsWrapper;

import org.jivesoftware.smack.packet.Presence;

public class MllChatMessageHelper {

	/**
	 * 新增消息实体对象到本地数据中
	 * 
	 * @param chatMessage
	 */
	public void packageMessage(MllChatMessage chatMessage) {
		// The record is written only when no stored message has this ID, so calling again with the
		// same ID leaves the stored row untouched.
		MllChatMessage selectMessage = MllChatManager.getInstance().getDataManager()
				.getMessageByID(chatMessage.getMessageID());
		if (selectMessage == null) {
			// A message already marked failed keeps that status. Any other message starts out as
			// sending.
			if (chatMessage.getSentStatus() != MllChatMessageSentStatus.failed.getType()) {
				chatMessage.setSentStatus(MllChatMessageSentStatus.sending.getType());
			}
			// Outgoing messages are stored as read, not deleted and not received, which is the
			// opposite of how ChatMessageListener stores incoming ones.
			chatMessage.setRead(true);
			chatMessage.setDel(false);
			chatMessage.setReceive(false);
			// 获取当前时间
			chatMessage.setSentDate(MllChatManager.getInstance().getCurrentDateTime());
			MllChatManager.getInstance().getDataManager().addMessageByObj(chatMessage);
		}
	}

	/**
	 * 消息监听确认
	 * 
	 * @param chatMessage
	 */
	public void waitingReceipts(final MllChatMessage chatMessage) {
		// Presence is looked up by the recipient address. No presence, an unavailable presence, or
		// a recipient starting with "400" counts as arrived without asking the server.
		Presence presence = MllChatManager.getInstance().getPresences().get(chatMessage.getTo());
		if (presence == null || presence.getType() == Presence.Type.unavailable
				|| chatMessage.getTo().startsWith("400")) {
			chatMessage.setSentStatus(MllChatMessageSentStatus.arrived.getType());
			MllChatManager.getInstance().getDataManager().updateMessageByChatMessage(chatMessage);
			MllChatManager.getInstance().notifyAllSendMessageSuccess(chatMessage);
		} else {
			// Same endpoint as smtq; the md parameter tells the two requests apart.
			String url = String.format("http://%s/mllChatAppMfs/appMF", MllChatManager.getInstance().getSetting()
					.getHost());
			ParamsWrapper params = new ParamsWrapper();
			params.put("username", chatMessage.getTo());
			params.put("mid", chatMessage.getMessageID());
			params.put("md", "gmbq");
			// In this branch presence is never null, so the type name always comes from it.
			params.put("type", presence != null ? presence.getType().name() : "unavailable");
			AsyncHttpConnection http = AsyncHttpConnection.getInstance();
			http.post(url, params, new StringResponseHandler() {

				@Override
				public void onStreamError(IOException exp) {
					chatMessage.setSentStatus(MllChatMessageSentStatus.arrived.getType());
					MllChatManager.getInstance().getDataManager().updateMessageByChatMessage(chatMessage);
					MllChatManager.getInstance().notifyAllSendMessageSuccess(chatMessage);
				}

				@Override
				public void onConnectError(IOException exp) {
					chatMessage.setSentStatus(MllChatMessageSentStatus.arrived.getType());
					MllChatManager.getInstance().getDataManager().updateMessageByChatMessage(chatMessage);
					MllChatManager.getInstance().notifyAllSendMessageSuccess(chatMessage);
				}

				@Override
				protected void onResponse(String content, URL url) {
					String messageID = chatMessage.getMessageID();
					// Delivery is decided by a plain substring test. For example, ID "abc" counts
					// as confirmed in any reply containing "abc".
					if (content.contains(messageID)) {
						chatMessage.setSentStatus(MllChatMessageSentStatus.arrived.getType());
						MllChatManager.getInstance().getDataManager().updateMessageByChatMessage(chatMessage);
						MllChatManager.getInstance().notifyAllSendMessageSuccess(chatMessage);
					} else {
						chatMessage.setSentStatus(MllChatMessageSentStatus.failed.getType());
						MllChatManager.getInstance().getDataManager().updateMessageByChatMessage(chatMessage);
						MllChatManager.getInstance().notifyAllSendMessageError(chatMessage,
								new Exception("由于网络原因对方暂时没有收到消息,发送失败!"));
					}
				}
			});
		}
	}

	/**
	 * 收到消息，向服务器发送回执
	 * 
	 * @param chatMessage
	 */
	public void smtq(MllChatMessage chatMessage) {
		// Posts a receipt for a received message, sending this client's own username and the
		// message ID. Presence is looked up by the message's to address.
		String url = String.format("http://%s/mllChatAppMfs/appMF", MllChatManager.getInstance().getSetting().getHost());
		AsyncHttpConnection http = AsyncHttpConnection.getInstance();
		ParamsWrapper params = new ParamsWrapper();
		params.put("username", MllChatManager.getInstance().getSetting().getUsername());
		params.put("mid", chatMessage.getMessageID());
		params.put("os", "Android");
		params.put("md", "smtq");
		Presence presence = MllChatManager.getInstance().getPresences().get(chatMessage.getTo());
		params.put("type", presence != null ? presence.getType().name() : "unavailable");
		// The reply and both error callbacks do nothing, so a receipt that is not delivered is
		// never retried or reported.
		http.post(url, params, new StringResponseHandler() {

			@Override
			public void onStreamError(IOException exp) {

			}

			@Override
			public void onConnectError(IOException exp) {

			}

			@Override
			protected void onResponse(String content, URL url) {

			}
		});
	}

}
