/*
 * Receives decoded text frames, parses each one as a JSON packet, checks its header and resets the
 * channel's idle counter. It then hands the packet to the processor registered for its type.
 * channelActive puts a fresh ChannelContext on the channel, and both channelRead and
 * userEventTriggered use it: reads reset its counter, and reader-idle events raise it and close
 * the connection once it reaches the limit. When the channel goes inactive, the ATTEMPT_RECONNECT
 * attribute decides whether a new bootstrap is scheduled on the same event loop five seconds
 * later.
 */
package com.rallelin.sdk.netty.handler;

import com.rallelin.sdk.constants.Constants;
import com.rallelin.sdk.enums.ConnectionStatus;
import com.rallelin.sdk.enums.PacketType;
import com.rallelin.sdk.netty.Connection;
import com.rallelin.sdk.netty.context.ChannelContext;
import com.rallelin.sdk.processor.PacketProcessor;
import com.rallelin.sdk.processor.PacketProcessorFactory;
import com.rallelin.sdk.protocol.NDPPacket;
import com.rallelin.sdk.util.JsonUtil;
import com.rallelin.sdk.util.LogUtil;
import com.rallelin.sdk.util.StringUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.EventLoop;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.concurrent.TimeUnit;

/**
 * 数据传输处理器
 *
 */
public class ProtocolTransferHandler extends ChannelHandlerAdapter {

	/**
	 * TAG
	 */
	private static final String TAG = ProtocolTransferHandler.class.getName();

	/**
	 * SDK的相关上下文
	 */
	Connection connection;

	/**
	 * ProtocolTransferHandler constructor.
	 * 
	 * @param connection
	 */
	public ProtocolTransferHandler(Connection connection) {
		this.connection = connection;
	}

	/**
	 * channel active
	 */
	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		// This must run before any read, because channelRead takes this attribute and calls
		// clearDuration on it without a null check.
		ctx.attr(Constants.CHANNEL_CONTEXT).set(new ChannelContext());
	}

	/**
	 * socket read data
	 */
	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		LogUtil.info(TAG, "【接收到原始数据】msg = " + msg);
		// msg is the String produced by the StringDecoder ahead of this handler in the pipeline.
		NDPPacket ndpPacket = JsonUtil.toObject(msg.toString(), NDPPacket.class);
		if (!validateHeader(ndpPacket)) {
			LogUtil.error(TAG, "【接收到原始协议包校验头不通过】");
			return;
		}
		// read data and clear idle duration
		ChannelContext context = ctx.attr(Constants.CHANNEL_CONTEXT).get();
		// Any packet that passes the header check counts as activity, even when no processor is
		// registered for it.
		context.clearDuration();
		// use factory to get different processor
		PacketProcessor processor = PacketProcessorFactory.getProcessor(assembleProcessorKey(ndpPacket));
		// A null here means no entry exists for the key, such as an unknown type or an ACK whose
		// ackType has no registered processor.
		if (processor == null) {
			LogUtil.error(TAG, "【错误的协议包】");
			return;
		}
		processor.process(ctx, ndpPacket);
	}

	/**
	 * assemble key
	 * 
	 * @param ndpPacket
	 * @return
	 */
	private String assembleProcessorKey(NDPPacket ndpPacket) {
		// Only ACK packets get a compound key, and other types are used as they are. For example,
		// an ACK whose ackType is the chat code becomes "<ack code>_<chat code>", which is the key
		// PacketProcessorFactory.init gives ChatMessageAckProcessor; validateHeader has already
		// made sure ackType is not blank.
		String processorKey = ndpPacket.getType();
		if (!PacketType.ACK.getCode().equals(processorKey)) {
			return processorKey;
		}
		return processorKey + "_" + (String) ndpPacket.getBody().get("ackType");
	}

	/**
	 * socket close
	 */
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		// A null attribute means no reconnect choice was stored before this close, so it is
		// treated as a server-side disconnect: the status goes back to DEFAULT and a reconnect is
		// always scheduled. Otherwise the stored Boolean decides.
		if (ctx.attr(Constants.ATTEMPT_RECONNECT).get() == null) {
			LogUtil.info(TAG, "【服务器发起的连接断开】");
			this.connection.setStatus(ConnectionStatus.DEFAULT);
			reconnect(ctx);
		} else {
			LogUtil.info(TAG, "【客户端发起的连接断开】");
			if (ctx.attr(Constants.ATTEMPT_RECONNECT).get()) {
				LogUtil.info(TAG, "【客户端要重试】");
				reconnect(ctx);
			} else {
				LogUtil.info(TAG, "【客户端不重试】");
			}
		}
	}

	/**
	 * while exception happen
	 */
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		LogUtil.error(TAG, "【捕获到异常，断开连接】", cause);
		cause.printStackTrace();
		this.connection.close(true);
	}

	/**
	 * idle event callback
	 */
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		// Only reader-idle events are counted. With the 5-second reader timeout set in
		// SDKInitializer and MAX_IDLE_DURATION of 6, the sixth consecutive event, about 30 seconds
		// without a valid packet, brings the count to 6 and closes the connection.
		if (evt instanceof IdleStateEvent && ((IdleStateEvent) evt).state() == IdleState.READER_IDLE) {
			ChannelContext channelContext = ctx.attr(Constants.CHANNEL_CONTEXT).get();
			// Without a context the idle count cannot be kept, so the connection is closed at
			// once.
			if (channelContext == null) {
				LogUtil.info(TAG, "【上下文未找到，关闭连接】");
				this.connection.close(true);
				return;
			}
			// Counts this idle period and closes once the counter stored in the context has reached
			// MAX_IDLE_DURATION.
			channelContext.incresDuration();
			if (channelContext.isExceedIdleDuration()) {
				LogUtil.info(TAG, "【连接idle...】");
				connection.close(true);
			}
		}
	}

	/**
	 * reconnect , attempt 5 seconds later
	 * 
	 * @param ctx
	 */
	private void reconnect(final ChannelHandlerContext ctx) {
		LogUtil.info(TAG, "【尝试重连...】");
		// The retry is scheduled on the channel's own event loop, and that same loop is passed to
		// createBootstrap for the new connection.
		final EventLoop loop = ctx.channel().eventLoop();
		loop.schedule(new Runnable() {
			@Override
			public void run() {
				connection.createBootstrap(new Bootstrap(), loop, true);
			}
		}, 5, TimeUnit.SECONDS);
	}

	/**
	 * validate header
	 * 
	 * @param packet
	 * @return
	 */
	private boolean validateHeader(NDPPacket packet) {
		// The checks stop at the first blank field, so only that field is logged. ACK packets must
		// also carry a non-blank ackType in the body, which assembleProcessorKey depends on.
		boolean flag = true;
		if (StringUtils.isBlank(packet.getVersion())) {
			LogUtil.error(TAG, "【版本号为空】");
			flag = false;
		} else if (StringUtils.isBlank(packet.getOs())) {
			LogUtil.error(TAG, "【操作系统为空】");
			flag = false;
		} else if (StringUtils.isBlank(packet.getPlatform())) {
			LogUtil.error(TAG, "【应用平台为空】");
			flag = false;
		} else if (StringUtils.isBlank(packet.getTerminal())) {
			LogUtil.error(TAG, "【终端类型为空】");
			flag = false;
		} else if (StringUtils.isBlank(packet.getTransport())) {
			LogUtil.error(TAG, "【协议类型为空】");
			flag = false;
		} else if (StringUtils.isBlank(packet.getType())) {
			LogUtil.error(TAG, "【包类型为空】");
			flag = false;
		} else if (StringUtils.isBlank(packet.getId())) {
			LogUtil.error(TAG, "【包ID为空】");
			flag = false;
		} else {
			String type = packet.getType();
			if (PacketType.ACK.getCode().equals(type)) {
				String ackType = (String) packet.getBody().get("ackType");
				if (StringUtils.isBlank(ackType)) {
					LogUtil.error(TAG, "【ackType为空】");
					flag = false;
				}
			}
		}
		return flag;
	}
}
