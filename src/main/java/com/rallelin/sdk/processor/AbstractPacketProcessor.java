package com.rallelin.sdk.processor;

import com.rallelin.sdk.config.Configure;
import com.rallelin.sdk.manager.PacketManager;
import com.rallelin.sdk.netty.Connection;
import com.rallelin.sdk.protocol.NDPPacket;
import com.rallelin.sdk.util.LogUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * 抽象的协议包处理器
 *
 */
public abstract class AbstractPacketProcessor implements PacketProcessor {

	/**
	 * TAG
	 */
	private static final String TAG = AbstractPacketProcessor.class.getName();

	/**
	 * config
	 */
	protected Configure configure;

	/**
	 * packet manager
	 */
	protected PacketManager packetManager;
	/**
	 * connection
	 */
	protected Connection connection;

	/**
	 * AbstractPacketProcessor constructor.
	 * 
	 * @param connection
	 * @param packetManager
	 * @param configure
	 */
	public AbstractPacketProcessor(Connection connection, PacketManager packetManager,
			Configure configure) {
		this.configure = configure;
		this.packetManager = packetManager;
		this.connection = connection;
	}

	/**
	 * process data
	 */
	@Override
	public void process(ChannelHandlerContext ctx, NDPPacket packet) {
		// Template shared by all processors: validate the body, run business, then send an ACK
		// only if business asks for one.
		LogUtil.info(TAG, "【协议packet】packet = " + packet);
		// A packet with an invalid body is dropped without any ACK.
		if (!validateBody(packet)) {
			LogUtil.error(TAG, "【包体校验不通过】");
			return;
		}
		// replyAck runs only after business returns true. If business throws, the exception skips
		// the ACK and reaches ProtocolTransferHandler.exceptionCaught, which closes the
		// connection.
		boolean needAck = business(ctx, packet);
		if (needAck) {
			this.replyAck(ctx, packet);
		}
	}

	/**
	 * business logic handle
	 * 
	 * @param ctx
	 * @param packet
	 * @return whether need ack
	 */
	protected abstract boolean business(ChannelHandlerContext ctx, NDPPacket packet);

	/**
	 * validate body
	 * 
	 * @param packet
	 * @return
	 */
	protected abstract boolean validateBody(NDPPacket packet);

	/**
	 * reply ack
	 */
	protected abstract void replyAck(ChannelHandlerContext ctx, NDPPacket packet);
}
