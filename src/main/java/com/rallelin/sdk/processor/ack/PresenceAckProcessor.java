/*
 * Handles the server's acknowledgement of a presence request. It drops the pending request, then
 * tells the connection's presence listener whether going online worked, judged by the body's
 * SUCCESS entry.
 */
package com.rallelin.sdk.processor.ack;

import com.rallelin.sdk.config.Configure;
import com.rallelin.sdk.constants.BodyKeyConstants;
import com.rallelin.sdk.manager.PacketManager;
import com.rallelin.sdk.netty.Connection;
import com.rallelin.sdk.processor.AbstractPacketProcessor;
import com.rallelin.sdk.protocol.NDPPacket;
import com.rallelin.sdk.util.LogUtil;
import com.rallelin.sdk.util.StringUtils;

import io.netty.channel.ChannelHandlerContext;

/**
 * 上线ACK处理器：移除缓存的上线请求；服务端回执success为"false"时上线失败，否则上线成功
 */
public class PresenceAckProcessor extends AbstractPacketProcessor {

	private static final String TAG = PresenceAckProcessor.class.getName();

	public PresenceAckProcessor(Connection connection, Configure configure,
			PacketManager packetManager) {
		super(connection, packetManager, configure);
	}

	@Override
	protected boolean business(ChannelHandlerContext ctx, NDPPacket packet) {
		String ackId = (String) packet.getBody().get(BodyKeyConstants.ACK_ID);
		// The request is removed before the outcome is reported, so SupervisorTimer no longer
		// resends it or reports it as failed.
		super.packetManager.remove(ackId);
		LogUtil.info(TAG, "【收到 [上线请求] ACK】,packetId = " + ackId);
		// Only the exact String "false" counts as failure; a missing key, "true", or a non-String
		// value such as a Boolean all go to onSuccess.
		if ("false".equals(packet.getBody().get(BodyKeyConstants.SUCCESS))) {
			// The failure passes on the body's ERROR_MESSAGE, which may be null, with null as the
			// second argument.
			super.connection.getPresenceStatusEventListener().onFailure(
					(String) packet.getBody().get(BodyKeyConstants.ERROR_MESSAGE), null);
		} else {
			super.connection.getPresenceStatusEventListener().onSuccess();
		}
		return false;
	}

	@Override
	protected boolean validateBody(NDPPacket packet) {
		return !StringUtils.isBlank((String) packet.getBody().get(BodyKeyConstants.ACK_ID));
	}

	@Override
	protected void replyAck(ChannelHandlerContext ctx, NDPPacket packet) {
		// an ACK is not acknowledged
	}
}
