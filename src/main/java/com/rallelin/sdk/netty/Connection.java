/*
 * Holds the SDK's one socket connection and sends presence, chat and staff-allocation requests
 * over it. Each send builds an NDPPacket, serializes it to JSON through JsonUtil and writes it to
 * channel with a listener attached. When the write finishes, that listener either files the
 * payload in packetManager or reports the failure to a status listener. The package's listeners
 * read and change status, connCount and channel directly. getInstance must run first with a
 * serializer, and a connect must have succeeded before any send, because only ConnectionListener
 * sets channel.
 */
package com.rallelin.sdk.netty;

import com.rallelin.sdk.config.Configure;
import com.rallelin.sdk.constants.Constants;
import com.rallelin.sdk.enums.ConnectionStatus;
import com.rallelin.sdk.enums.NotifyType;
import com.rallelin.sdk.enums.PacketType;
import com.rallelin.sdk.exception.InvalidParameterException;
import com.rallelin.sdk.intf.ChatNotificationEventListener;
import com.rallelin.sdk.intf.ConnectionStatusEventListener;
import com.rallelin.sdk.intf.JsonSerializer;
import com.rallelin.sdk.intf.Logger;
import com.rallelin.sdk.intf.MessageStatusEventListener;
import com.rallelin.sdk.intf.PresenceStatusEventListener;
import com.rallelin.sdk.intf.SystemNotificationEventListener;
import com.rallelin.sdk.intf.SystemNotificationStatusEventListener;
import com.rallelin.sdk.manager.PacketManager;
import com.rallelin.sdk.model.Chat;
import com.rallelin.sdk.model.Presence;
import com.rallelin.sdk.model.SystemNotification;
import com.rallelin.sdk.netty.init.SDKInitializer;
import com.rallelin.sdk.processor.PacketProcessorFactory;
import com.rallelin.sdk.protocol.NDPPacket;
import com.rallelin.sdk.timer.SupervisorTimer;
import com.rallelin.sdk.util.JsonUtil;
import com.rallelin.sdk.util.LogUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.concurrent.atomic.AtomicInteger;

public class Connection{

	final static String TAG = Connection.class.getName();

	private static Connection connection;

	/**
	 * Number of the current connect attempt, starting at 1. ConnectionListener increments it after
	 * a failed attempt and resets it to 1 on success or when the retry limit is reached.
	 */
	AtomicInteger connCount = new AtomicInteger(1);
	//连接状态
	ConnectionStatus status = ConnectionStatus.DEFAULT;

	/**
	 * Set by ConnectionListener when a connect succeeds and null until then, so sending and close
	 * both need a prior successful connect.
	 */
	Channel channel;

	Configure configure;

	PacketManager packetManager;

	SupervisorTimer supervisorTimer;

	MessageStatusEventListener messageStatusEventListener;

	PresenceStatusEventListener presenceStatusEventListener;

	ConnectionStatusEventListener connectionStatusEventListener;

	SystemNotificationStatusEventListener systemNotificationStatusEventListener;

	private ChatNotificationEventListener chatNotificationEventListener;

	private SystemNotificationEventListener systemNotificationEventListener;

	/**
	 * Created once per instance; each connect call hands it to createBootstrap.
	 */
	private final EventLoopGroup eventLoopGroup = new NioEventLoopGroup();

	/**
	 * The packet manager and timer are built before PacketProcessorFactory.init, so the processors
	 * receive the same non-null objects that the send listeners use.
	 */
	private Connection(Configure configure) {
		this.configure = configure;
		packetManager = new PacketManager(this,configure.getExpireTime());
		supervisorTimer = new SupervisorTimer();

		PacketProcessorFactory.init(this,packetManager,configure,supervisorTimer);
	}

	/**
	 * Only the first call builds the instance; later calls return it and ignore both arguments. On
	 * that first call a null serializer throws InvalidParameterException.
	 */
	public static Connection getInstance(Configure configure,JsonSerializer jsonSerializer){
		if (connection == null){
			connection = new Connection(configure);
			if (jsonSerializer != null){
				JsonUtil.setJsonSerializer(jsonSerializer);
			}else {
				throw new InvalidParameterException("json序列化工具不能为空");
			}
		}
		return connection;
	}

	/**
	 * 上线
	 * @param presence
	 */
	public void online(Presence presence){
		// The body carries the caller's presence status, so online and offline send the same
		// packet shape and the Presence passed in decides the content. The packet id is the
		// presence's id, which PresenceOnlineListener uses as the packet manager key.
		NDPPacket packet = new NDPPacket.Builder(configure.getPlatformIdentity())
				.setId(presence.getId())
				.setType(PacketType.PRESENCE.getCode())
				.addBodyOption("from",presence.getFrom())
				.addBodyOption("userIdentity",presence.getUserIdentity())
				.addBodyOption("force",String.valueOf(presence.isForce()))
				.addBodyOption("terminalId",presence.getTerminalId())
				.addBodyOption("status",presence.getStatus())
				.build();

		String reqMessage = JsonUtil.toJson(packet);
		LogUtil.info(TAG, "【发送 [上线请求] 】,报文：" + reqMessage);

		channel.writeAndFlush(reqMessage).addListener(new PresenceOnlineListener(this, packet, presence));
	}

	/**
	 * 发送消息
	 */
	public void sendMessage(Chat chat){
		// The chat's id becomes the packet id, so the packet manager entry and any failure event
		// carry the chat's own id.
		NDPPacket packet = new NDPPacket.Builder(configure.getPlatformIdentity())
				.setId(chat.getId())
				.setType(PacketType.CHAT.getCode())
				.addBodyOption("to",chat.getTo())
				.addBodyOption("from",chat.getFrom())
				.addBodyOption("contentType",chat.getContentType())
				.addBodyOption("content",chat.getContent())
				.build();
		String request = JsonUtil.toJson(packet);
		LogUtil.info(TAG, "【发送[聊天消息]】,报文：" + request);
		channel.writeAndFlush(request).addListener(new ChatSendListener(this, packet, chat));
	}

	/**
	 * 请求分配客服
	 * @param notification
	 */
	public void sendSystemNotification(SystemNotification notification){
		// notifyType is always the staff allocation request, and only the id and sender go into
		// the packet. The whole notification object is kept, in the packet manager, and only after
		// a successful write.
		NDPPacket packet = new NDPPacket.Builder(configure.getPlatformIdentity())
				.setId(notification.getId())
				.setType(PacketType.SYSTEM_NOTIFICATION.getCode())
				.addBodyOption("notifyType", NotifyType.STAFF_ALLOCATE_REQUEST.name())
				.addBodyOption("from", notification.getFrom())
				.build();
		String request = JsonUtil.toJson(packet);
		LogUtil.info(TAG, "【发送 [分配客服请求] 】 报文:" + request);
		channel.writeAndFlush(request).addListener(new SystemNotificationSendListener(this, packet, notification));
	}

	/**
	 * 下线
	 * @param presence
	 */
	public void offline(Presence presence){
		// The body is the same as online; the listener differs, and on a successful write it
		// closes the channel without reconnecting and drops all pending packets.
		NDPPacket packet = new NDPPacket.Builder(configure.getPlatformIdentity())
				.setId(presence.getId())
				.setType(PacketType.PRESENCE.getCode())
				.addBodyOption("from",presence.getFrom())
				.addBodyOption("userIdentity",presence.getUserIdentity())
				.addBodyOption("force",String.valueOf(presence.isForce()))
				.addBodyOption("terminalId",presence.getTerminalId())
				.addBodyOption("status",presence.getStatus())
				.build();
		String reqMessage = JsonUtil.toJson(packet);
		LogUtil.info(TAG, "【发送[下线请求报文]】,报文 ： " + reqMessage);
		channel.writeAndFlush(reqMessage).addListener(new OfflineListener(this, packet));
	}

	/**
	 * Starts one connect attempt on the given loop; connect and RetryConnectTask call it.
	 * isReconnect is passed on to ConnectionListener to choose the success path. It is
	 * synchronized with close, so status checks and changes do not interleave.
	 */
	public synchronized void createBootstrap(final Bootstrap bootstrap, EventLoopGroup eventLoop,final boolean isReconnect){
		// A live or pending connection blocks a new attempt, while FAILURE and DEFAULT let it
		// through. This is why ConnectionListener sets FAILURE before a retry and close resets
		// status to DEFAULT.
		if ((ConnectionStatus.SUCCESS == status || ConnectionStatus.CONNECTING == status) ) {
			LogUtil.info(TAG, "【当前连接状态= " + status + ",不再连接】");
			return;
		}
		LogUtil.info(TAG, "【尝试连接..." + connCount.get() + " / " + configure.getMaxConnectionRetryCount() + "】");
		// Set before connect is issued, so a second call arriving while this attempt is pending
		// returns at the guard above.
		status = ConnectionStatus.CONNECTING;

		bootstrap.group(eventLoop)
				.channel(NioSocketChannel.class)
				.option(ChannelOption.SO_KEEPALIVE, true).handler(new SDKInitializer(this, configure));

		// connect returns at once; ConnectionListener handles the result and drives the retry
		// count.
		bootstrap.connect(configure.getHost(), configure.getPort()).addListener(new ConnectionListener(this,isReconnect));
	}

	/**
	 * 建立连接
	 */
	public void connect(){

		//如果当前socket已被关闭,则会继续连接
		if(channel != null && channel.isOpen() && channel.isActive()){
			// An open, active channel means the link is still up, so no second connection is
			// opened; a closed or inactive channel falls through to a new attempt.
			LogUtil.info(TAG, "【原来的连接没关，又创建连接!】");
			return;
		}
		// The shared event loop group is used here. Retries reuse the failed channel's loop. False
		// means success starts the supervisor timer and fires onConnect.
		createBootstrap(new Bootstrap(), eventLoopGroup, false);

	}

	/**
	 * 关闭连接
	 * @param reconnect 是否自动重新连接
	 */
	public synchronized ChannelFuture close(boolean reconnect){
		// The reconnect flag is stored as a channel attribute before close, so it is already set
		// when the channel's close is processed.
		channel.attr(Constants.ATTEMPT_RECONNECT).set(reconnect);
		status = ConnectionStatus.DEFAULT;
		return channel.close();
	}

	/**
	 * 返回连接状态
	 */
	public ConnectionStatus status(){
		return status;
	}

	public void setMessageStatusEventListener(MessageStatusEventListener eventListenner){
		this.messageStatusEventListener = eventListenner;
	}

	public void setPresenceStatusEventListenner(PresenceStatusEventListener eventListenner){
		this.presenceStatusEventListener = eventListenner;
	}

	public void setConnectionStatusEventListener(ConnectionStatusEventListener eventListenner){
		this.connectionStatusEventListener = eventListenner;
	}

	public void setChatNotificationEventListener(ChatNotificationEventListener eventListenner){
		this.chatNotificationEventListener = eventListenner;
	}

	public void setSystemNotificationEventListener(SystemNotificationEventListener eventListenner){
		this.systemNotificationEventListener = eventListenner;
	}

	public PresenceStatusEventListener getPresenceStatusEventListener() {
		return presenceStatusEventListener;
	}

	public void setPresenceStatusEventListener(PresenceStatusEventListener presenceStatusEventListener) {
		this.presenceStatusEventListener = presenceStatusEventListener;
	}

	public SystemNotificationStatusEventListener getSystemNotificationStatusEventListener() {
		return systemNotificationStatusEventListener;
	}

	public void setSystemNotificationStatusEventListener(SystemNotificationStatusEventListener systemNotificationStatusEventListener) {
		this.systemNotificationStatusEventListener = systemNotificationStatusEventListener;
	}

	public ChatNotificationEventListener getChatNotificationEventListener() {
		return chatNotificationEventListener;
	}

	public MessageStatusEventListener getMessageStatusEventListener() {
		return messageStatusEventListener;
	}

	public ConnectionStatusEventListener getConnectionStatusEventListener() {
		return connectionStatusEventListener;
	}

	public SystemNotificationEventListener getSystemNotificationEventListener() {
		return systemNotificationEventListener;
	}

	public void setStatus(ConnectionStatus status) {
		this.status = status;
	}

	@SuppressWarnings("static-access")
	public void setLogger(Logger logger){
		// A null logger is rejected with InvalidParameterException instead of being handed to
		// LogUtil.
		if (logger == null){
			throw new InvalidParameterException("注册的日志记录器为空");
		}else {
			LogUtil.setLogger(logger);
		}
	}
}
