/*
 * Handles chat notification packets once AbstractPacketProcessor.process has checked the body. It
 * copies the body fields into a ChatNotification and gives it to the connection's chat listener.
 * It always asks for an ACK, which it writes back as an ACK packet naming the received id and
 * type.
 */
package com.rallelin.sdk.processor;

import com.rallelin.sdk.config.Configure;
import com.rallelin.sdk.enums.PacketType;
import com.rallelin.sdk.manager.PacketManager;
import com.rallelin.sdk.model.ChatNotification;
import com.rallelin.sdk.netty.Connection;
import com.rallelin.sdk.protocol.NDPPacket;
import com.rallelin.sdk.util.JsonUtil;
import com.rallelin.sdk.util.LogUtil;
import com.rallelin.sdk.util.StringUtils;
import com.rallelin.sdk.util.UUIDGenerator;

import io.netty.channel.ChannelHandlerContext;

/**
 * 聊天通知处理器
 *
 */
public class ChatNotificationProcessor extends AbstractPacketProcessor {

	/**
	 * TAG
	 */
	private static final String TAG = ChatNotificationProcessor.class.getName();

	/**
	 * ChatNotificationProcessor constructor.
	 * 
	 * @param connection
	 * @param packetManager
	 * @param configure
	 */
	public ChatNotificationProcessor(Connection connection, PacketManager packetManager,
			Configure configure) {
		super(connection, packetManager, configure);
	}

	/**
	 * business
	 */
	@Override
	protected boolean business(ChannelHandlerContext ctx, NDPPacket packet) {
		ChatNotification chatNotification = new ChatNotification();
		chatNotification.setContentType((String) packet.getBody().get("contentType"));
		chatNotification.setContent((String) packet.getBody().get("content"));
		chatNotification.setFrom((String) packet.getBody().get("from"));
		chatNotification.setTo((String) packet.getBody().get("to"));
		chatNotification.setId(packet.getId());
		// recivedTime must be a decimal string that fits a long. validateBody only checks that it
		// is not blank, so a non-numeric value throws NumberFormatException here, before the
		// listener is called and before any ACK is sent.
		chatNotification.setCreateTime(Long.parseLong((String) packet.getBody().get(
				"recivedTime")));
		// toast received , deliver the delegate
		super.connection.getChatNotificationEventListener().onReceived(chatNotification);
		// Returning true makes process call replyAck after the listener returns.
		return true;
	}

	/**
	 * reply ack
	 */
	@Override
	protected void replyAck(ChannelHandlerContext ctx, NDPPacket packet) {
		// The reply gets a fresh UUID as its own id. It carries the received id as ackId and the
		// received type as ackType.
		NDPPacket replyAckPacket = new NDPPacket.Builder(
				super.configure.getPlatformIdentity()).setId(UUIDGenerator.getUUID())
				.setType(PacketType.ACK.getCode())
				.addBodyOption("ackId", packet.getId())
				.addBodyOption("ackType", packet.getType()).build();
		String respData = JsonUtil.toJson(replyAckPacket);
		// Writing on the channel instead of ctx starts at the pipeline tail, so the string passes
		// through StringEncoder and LengthFieldPrepender.
		ctx.channel().writeAndFlush(respData);
		LogUtil.info(TAG, "【回 [聊天消息] ACK】,报文：" + respData);
	}

	/**
	 * validate body
	 */
	@Override
	protected boolean validateBody(NDPPacket packet) {
		// The checks stop at the first failure. The body must be non-empty and hold non-blank
		// contentType, content, from, to and recivedTime, all of which business reads.
		boolean flag = true;
		if (packet.getBody() == null || packet.getBody().isEmpty()) {
			LogUtil.error(TAG, "【聊天消息】body报文为空");
			flag = false;
		} else if (StringUtils.isBlank((String) packet.getBody().get("contentType"))) {
			LogUtil.error(TAG, "【聊天消息】消息类型为空");
			flag = false;
		} else if (StringUtils.isBlank((String) packet.getBody().get("content"))) {
			LogUtil.error(TAG, "【聊天消息】消息内容为空");
			flag = false;
		} else if (StringUtils.isBlank((String) packet.getBody().get("from"))) {
			LogUtil.error(TAG, "【聊天消息】消息发送者为空");
			flag = false;
		} else if (StringUtils.isBlank((String) packet.getBody().get("to"))) {
			LogUtil.error(TAG, "【聊天消息】消息接收者为空");
			flag = false;
		} else if (StringUtils.isBlank((String) packet.getBody().get("recivedTime"))) {
			LogUtil.error(TAG, "【聊天消息】消息时间为空");
			flag = false;
		}
		return flag;
	}
}
