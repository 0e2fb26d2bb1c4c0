/*
 * Handles the server's acknowledgement of a sent system notification. It drops the pending copy
 * kept for resending, then reports success to the connection's system notification listener with a
 * locally timed event.
 */
package com.rallelin.sdk.processor.ack;

import com.rallelin.sdk.config.Configure;
import com.rallelin.sdk.constants.BodyKeyConstants;
import com.rallelin.sdk.manager.PacketManager;
import com.rallelin.sdk.model.StatusEvent;
import com.rallelin.sdk.netty.Connection;
import com.rallelin.sdk.processor.AbstractPacketProcessor;
import com.rallelin.sdk.protocol.NDPPacket;
import com.rallelin.sdk.util.LogUtil;
import com.rallelin.sdk.util.StringUtils;

import io.netty.channel.ChannelHandlerContext;

/**
 * 系统通知ACK处理器：移除缓存的通知并通知发送成功
 */
public class SystemNotificationAckProcessor extends AbstractPacketProcessor {

	private static final String TAG = SystemNotificationAckProcessor.class.getName();

	public SystemNotificationAckProcessor(Connection connection, Configure configure,
			PacketManager packetManager) {
		super(connection, packetManager, configure);
	}

	@Override
	protected boolean business(ChannelHandlerContext ctx, NDPPacket packet) {
		String ackId = (String) packet.getBody().get(BodyKeyConstants.ACK_ID);
		// Removing the packet first stops SupervisorTimer from resending it or reporting it as
		// failed after this ACK.
		super.packetManager.remove(ackId);
		StatusEvent event = new StatusEvent();
		event.setPacketId(ackId);
		// The event time is when the ACK was handled here, not a server time.
		event.setCreateTime(System.currentTimeMillis());
		LogUtil.info(TAG, "【收到 [系统通知] ACK】,packetId = " + ackId);
		super.connection.getSystemNotificationStatusEventListener().onSuccess(event);
		return false;
	}

	@Override
	protected boolean validateBody(NDPPacket packet) {
		// The body passes only when ACK_ID is present and not blank, the key that business reads.
		return !StringUtils.isBlank((String) packet.getBody().get(BodyKeyConstants.ACK_ID));
	}

	@Override
	protected void replyAck(ChannelHandlerContext ctx, NDPPacket packet) {
		// an ACK is not acknowledged
	}
}
