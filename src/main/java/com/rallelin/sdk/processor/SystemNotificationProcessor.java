/*
 * Handles system notification packets according to their notifyType. A user-offline request clears
 * the cached packets in PacketManager, stops the supervisor timer and closes the connection; when
 * the close completes it reports either a kick-off or a connect error. Staff allocation results
 * become a SystemNotification for the system listener, and other types are ignored. Every packet
 * that passes body validation is acknowledged with an ACK that echoes its id and type.
 */
package com.rallelin.sdk.processor;

import com.rallelin.sdk.config.Configure;
import com.rallelin.sdk.enums.NotifyType;
import com.rallelin.sdk.enums.PacketType;
import com.rallelin.sdk.manager.PacketManager;
import com.rallelin.sdk.model.SystemNotification;
import com.rallelin.sdk.netty.Connection;
import com.rallelin.sdk.protocol.NDPPacket;
import com.rallelin.sdk.timer.SupervisorTimer;
import com.rallelin.sdk.util.JsonUtil;
import com.rallelin.sdk.util.LogUtil;
import com.rallelin.sdk.util.StringUtils;
import com.rallelin.sdk.util.UUIDGenerator;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;

/**
 * 系统通知处理器
 *
 */
public class SystemNotificationProcessor extends AbstractPacketProcessor {

	/**
	 * TAG
	 */
	private static final String TAG = SystemNotificationProcessor.class.getName();

	/**
	 * supervisorTimer
	 */
	private SupervisorTimer supervisorTimer;

	/**
	 * SystemNotificationProcessor constructor.
	 * 
	 * @param connection
	 * @param configure
	 * @param packetManager
	 * @param supervisorTimer
	 */
	public SystemNotificationProcessor(Connection connection, Configure configure,
			PacketManager packetManager, SupervisorTimer supervisorTimer) {
		super(connection, packetManager, configure);
		this.supervisorTimer = supervisorTimer;
	}

	/**
	 * validate body
	 */
	@Override
	protected boolean validateBody(NDPPacket packet) {
		boolean flag = true;
		// Only notifyType is required. If message or to are missing, they are passed on as null.
		if (StringUtils.isBlank((String) packet.getBody().get("notifyType"))) {
			LogUtil.error(TAG, "【系统通知】通知类型为空");
			flag = false;
		}
		return flag;
	}

	/**
	 * business
	 */
	@Override
	protected boolean business(ChannelHandlerContext ctx, final NDPPacket packet) {
		// notify type
		String notifyType = (String) packet.getBody().get("notifyType");
		// offline request: close connection and stop supervisor timer
		if (NotifyType.USER_OFFLINE_REQUEST.name().equals(notifyType)) {
			// clear all packets in cache
			super.packetManager.removeAllMessage();
			// stop timer
			this.supervisorTimer.stop();
			// close connection then call delegate's kick off method
			super.connection.close(false).addListener(new ChannelFutureListener() {
				@Override
				public void operationComplete(ChannelFuture op) throws Exception {
					// This runs once the close future completes. On success the packet's message
					// is passed to onKickOff; on failure the cause goes to the connection-status
					// listener.
					if (op.isSuccess()) {
						// After successful disconnection, the user is forcibly offline,
						// trigger the disconnection callback
						connection.getPresenceStatusEventListener().onKickOff(
								(String) packet.getBody().get("message"));
					} else {
						// trigger the connect error callback
						connection.getConnectionStatusEventListener().onConnectError(
								op.cause());
					}
				}
			});
		} else if (NotifyType.STAFF_ALLOCATE_FAIL.name().equals(notifyType)
				|| NotifyType.STAFF_ALLOCATE_SUCCESS.name().equals(notifyType)) {
			// Both allocation outcomes follow the same path, and the notifyType stored on the
			// notification tells them apart.
			SystemNotification notification = new SystemNotification();
			notification.setId(packet.getId());
			notification.setNotifyType(notifyType);
			notification.setTo((String) packet.getBody().get("to"));
			notification.addOption("message", (String) packet.getBody().get("message"));
			// toast received , deliver the delegate
			super.connection.getSystemNotificationEventListener().onReceived(notification);
		}
		// Returns true for every notifyType, including unrecognised ones, so an ACK is always
		// requested.
		return true;
	}

	/**
	 * reply ack
	 */
	@Override
	protected void replyAck(ChannelHandlerContext ctx, NDPPacket packet) {
		// As with chat notifications, the ACK has a fresh id and carries the received id as ackId
		// and the received type as ackType.
		NDPPacket replyAckPacket = new NDPPacket.Builder(
				super.configure.getPlatformIdentity()).setId(UUIDGenerator.getUUID())
				.setType(PacketType.ACK.getCode())
				.addBodyOption("ackId", packet.getId())
				.addBodyOption("ackType", packet.getType()).build();
		String respData = JsonUtil.toJson(replyAckPacket);
		LogUtil.info(TAG, "【回 [系统通知] ACK】,报文：" + respData);
		// The reply is logged before the write is issued.
		ctx.channel().writeAndFlush(respData);
	}
}
