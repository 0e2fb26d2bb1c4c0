/*
 * Holds one shared static registry that maps packet-type keys to processor instances. init must
 * run before any packet is read, because getProcessor only looks up what init stored and returns
 * null otherwise. Plain types map directly, while ACK processors use "<ack code>_<ackType>" keys
 * that match what ProtocolTransferHandler builds in assembleProcessorKey.
 */
package com.rallelin.sdk.processor;

import com.rallelin.sdk.config.Configure;
import com.rallelin.sdk.enums.PacketType;
import com.rallelin.sdk.manager.PacketManager;
import com.rallelin.sdk.netty.Connection;
import com.rallelin.sdk.processor.ack.ChatMessageAckProcessor;
import com.rallelin.sdk.processor.ack.PresenceAckProcessor;
import com.rallelin.sdk.processor.ack.SystemNotificationAckProcessor;
import com.rallelin.sdk.timer.SupervisorTimer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 协议包处理器工厂
 *
 */
public class PacketProcessorFactory {

	/**
	 * 处理器仓储空间
	 */
	private static final Map<String, PacketProcessor> processors = new ConcurrentHashMap<String, PacketProcessor>();

	/**
	 * The factory is only used through its static methods.
	 */
	private PacketProcessorFactory() {
	}

	/**
	 * 初始化处理器
	 * 
	 * @param connection
	 * @param packetManager
	 * @param configure
	 * @param supervisorTimer
	 */
	public static void init(Connection connection, PacketManager packetManager,
			Configure configure, SupervisorTimer supervisorTimer) {
		// ping
		HeartbeatProcessor heartbeatProcessor = new HeartbeatProcessor(connection,
				configure, packetManager);
		// put replaces existing entries, so calling init again swaps in new instances tied to the
		// new arguments.
		processors.put(PacketType.PING.getCode(), heartbeatProcessor);
		// 聊天通知
		ChatNotificationProcessor chatNotificationProcessor = new ChatNotificationProcessor(
				connection, packetManager, configure);
		processors.put(PacketType.CHAT_NOTIFICATION.getCode(), chatNotificationProcessor);
		// 系统通知
		SystemNotificationProcessor systemNotificationProcessor = new SystemNotificationProcessor(
				connection, configure, packetManager, supervisorTimer);
		processors.put(PacketType.SYSTEM_NOTIFICATION.getCode(),
				systemNotificationProcessor);
		// ACK
		// chat
		ChatMessageAckProcessor chatMessageAckProcessor = new ChatMessageAckProcessor(
				connection, configure, packetManager);
		// The key joins the ACK code and the chat code with an underscore, which is the same form
		// assembleProcessorKey builds from an incoming ACK's ackType.
		processors.put(PacketType.ACK.getCode() + "_" + PacketType.CHAT.getCode(),
				chatMessageAckProcessor);
		// presence
		PresenceAckProcessor presenceAckProcessor = new PresenceAckProcessor(connection,
				configure, packetManager);
		processors.put(PacketType.ACK.getCode() + "_" + PacketType.PRESENCE.getCode(),
				presenceAckProcessor);
		// notification
		SystemNotificationAckProcessor systemNotificationAckProcessor = new SystemNotificationAckProcessor(
				connection, configure, packetManager);
		processors.put(PacketType.ACK.getCode() + "_"
				+ PacketType.SYSTEM_NOTIFICATION.getCode(), systemNotificationAckProcessor);
	}

	/**
	 * return the specific packet processor
	 * 
	 * @param type
	 * @return
	 */
	public static PacketProcessor getProcessor(String type) {
		// Returns null for any key init did not register. ConcurrentHashMap throws
		// NullPointerException on a null key.
		return processors.get(type);
	}

}
