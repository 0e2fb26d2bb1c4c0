/*
 * Answers ping packets. The body is not checked, business only asks for a reply, and replyAck
 * writes a PONG packet with a fresh id and no body through the pipeline's encoders.
 */
package com.rallelin.sdk.processor;

import com.rallelin.sdk.config.Configure;
import com.rallelin.sdk.enums.PacketType;
import com.rallelin.sdk.manager.PacketManager;
import com.rallelin.sdk.netty.Connection;
import com.rallelin.sdk.protocol.NDPPacket;
import com.rallelin.sdk.util.JsonUtil;
import com.rallelin.sdk.util.LogUtil;
import com.rallelin.sdk.util.UUIDGenerator;

import io.netty.channel.ChannelHandlerContext;

/**
 * 心跳处理器
 *
 */
public class HeartbeatProcessor extends AbstractPacketProcessor {

	/**
	 * TAG
	 */
	private static final String TAG = HeartbeatProcessor.class.getName();

	/**
	 * HeartbeatProcessor constructor.
	 * 
	 * @param connection
	 *            sdk相关上下文
	 * @param configure
	 *            配置资料
	 * @param packetManager
	 *            包管理器
	 */
	public HeartbeatProcessor(Connection connection, Configure configure,
			PacketManager packetManager) {
		// This constructor takes configure before packetManager, the reverse of the super
		// constructor's order.
		super(connection, packetManager, configure);
	}

	/**
	 * 业务
	 */
	@Override
	public boolean business(ChannelHandlerContext ctx, NDPPacket packet) {
		// Always true, so every PING that passes the header check gets a PONG.
		return true;
	}

	/**
	 * 回复ACK
	 */
	@Override
	public void replyAck(ChannelHandlerContext ctx, NDPPacket packet) {
		// Unlike the other ACK replies, the PONG carries no reference to the ping's id.
		NDPPacket replyAckPacket = new NDPPacket.Builder(
				super.configure.getPlatformIdentity()).setId(UUIDGenerator.getUUID())
				.setType(PacketType.PONG.getCode()).build();
		String respData = JsonUtil.toJson(replyAckPacket);
		ctx.channel().writeAndFlush(respData);
		LogUtil.info(TAG, "【回 [心跳包] ACK】,报文：" + respData);
	}

	/**
	 * 包体校验：心跳包，空包体
	 */
	@Override
	protected boolean validateBody(NDPPacket packet) {
		return true;
	}

}
