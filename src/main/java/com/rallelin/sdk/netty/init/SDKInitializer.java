/*
 * Builds the pipeline for each new socket channel. Inbound bytes pass idle detection, are split on
 * a 4-byte length prefix that is then stripped, bounded to one JSON object, decoded as UTF-8 and
 * handed to ProtocolTransferHandler. Outbound strings are UTF-8 encoded and then prefixed with
 * their 4-byte length.
 */
package com.rallelin.sdk.netty.init;

import com.rallelin.sdk.config.Configure;
import com.rallelin.sdk.netty.Connection;
import com.rallelin.sdk.netty.handler.ProtocolTransferHandler;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.json.JsonObjectDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.CharsetUtil;

import java.util.concurrent.TimeUnit;

/**
 * 处理相关业务
 *
 */
public class SDKInitializer extends ChannelInitializer<SocketChannel> {

	/**
	 * config
	 */
	private Configure configure;

	/**
	 * connection
	 */
	private Connection connection;

	/**
	 * SDKInitializer constructor
	 * 
	 * @param connection
	 * @param configure
	 */
	public SDKInitializer(Connection connection, Configure configure) {
		this.configure = configure;
		this.connection = connection;
	}

	/**
	 * init channel
	 */
	@Override
	protected void initChannel(SocketChannel sc) throws Exception {
		// Inbound handlers run top to bottom and outbound ones bottom to top, so StringEncoder
		// runs before LengthFieldPrepender. The frame decoder arguments are offset 0, length 4,
		// adjustment 0 and strip 4: a prefix holding 10 followed by 10 bytes yields just those 10
		// bytes.
		sc.pipeline().addLast(new IdleStateHandler(5, 0, 0, TimeUnit.SECONDS))
				.addLast(new LengthFieldBasedFrameDecoder(this.configure.getMaxFrameLength(),
						0, 4, 0, 4))
				.addLast(new JsonObjectDecoder(this.configure.getMaxFrameLength()))
				.addLast(new StringDecoder(CharsetUtil.UTF_8))
				.addLast(new ProtocolTransferHandler(this.connection))
				.addLast(new LengthFieldPrepender(4))
				.addLast(new StringEncoder(CharsetUtil.UTF_8));
	}
}
