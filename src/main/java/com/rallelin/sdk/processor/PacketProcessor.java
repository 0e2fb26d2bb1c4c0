/*
 * The single method through which ProtocolTransferHandler dispatches each header-checked packet
 * along with its channel context.
 */
package com.rallelin.sdk.processor;

import com.rallelin.sdk.protocol.NDPPacket;

import io.netty.channel.ChannelHandlerContext;

/**
 * 处理
 *
 */
public interface PacketProcessor {

	void process(ChannelHandlerContext ctx, NDPPacket packet);
}
