/*
 * Implements the chat protocol interface over XMPP with Smack, keeping all shared state
 * (connection, setting, roster, presences, room recipient cache, local database and listener
 * lists) in the MllChatManager singleton rather than in this object. Login runs login, then an
 * optional HTTP check that supplies the password, then connect and initConnect, and finally
 * initRoster, which syncs contacts into the local database. Image and audio sends upload the file
 * first and then go through sendMessage with the returned URL as the body. sendMessage sends one
 * packet per room recipient and waits for a receipt after each. Most query methods delegate to the
 * data manager and read the logged-in username from the stored setting, so they need a completed
 * login; methods that call checkLogin throw until a connected connection is stored.
 */
package com.rallelin.core.protocol;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallelin.core.callback.GetUserVCardCallBack;
import com.rallelin.core.callback.SearchUserCallBack;
import com.rallelin.core.callback.UploadFileCallBack;
import com.rallelin.core.enums.MllChatMessageSentStatus;
import com.rallelin.core.enums.MllChatMessageType;
import com.rallelin.core.enums.MllChatRoomType;
import com.rallelin.core.exception.CheckLoginException;
import com.rallelin.core.listeners.MllChatConnectionListener;
import com.rallelin.core.listeners.MllChatMessageListener;
import com.rallelin.core.listeners.MllChatRoomListener;
import com.rallelin.core.listeners.MllChatRosterListener;
import com.rallelin.core.listeners.MllChatVCardListener;
import com.rallelin.core.manager.MllChatManager;
import com.rallelin.core.protocol.extension.MllChatMessageExtension;
import com.rallelin.core.protocol.helper.MllChatHelper;
import com.rallelin.core.protocol.helper.MllChatMessageHelper;
import com.rallelin.core.protocol.helper.MllChatRosterHelper;
import com.rallelin.core.protocol.helper.MllChatVCardHelper;
import com.rallelin.core.protocol.i.MllChatProtocolI;
import com.rallelin.core.protocol.listener.ChatConnectionListener;
import com.rallelin.core.protocol.listener.ChatMessageListener;
import com.rallelin.core.protocol.listener.ChatPresenceListener;
import com.rallelin.core.protocol.listener.ChatRosterListener;
import com.rallelin.core.setting.MllChatSetting;
import com.rallelin.core.utils.AsyncHttpClient;
import com.rallelin.core.utils.FileUtils;
import com.rallelin.core.utils.Objects;
import com.rallelin.core.utils.XmppStringUtils;
import com.rallelin.core.vo.MllChatAudioMessage;
import com.rallelin.core.vo.MllChatImageMessage;
import com.rallelin.core.vo.MllChatMessage;
import com.rallelin.core.vo.MllChatRoom;
import com.rallelin.core.vo.MllChatService;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.yoojia.asynchttp.AsyncHttpConnection;
import net.yoojia.asynchttp.StringResponseHandler;
import net.yoojia.asynchttp.support.ParamsWrapper;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.offline.packet.OfflineMessageInfo;
import org.jivesoftware.smackx.offline.packet.OfflineMessageRequest;

/**
 * 实现XMPP协议
 */
@SuppressLint("DefaultLocale")
public class MllChatXmppProtocol implements MllChatProtocolI {

	/**
	 * Taken from MllChatManager.getInstance() in the constructor; every read and write of
	 * connection, setting, roster and caches in this class goes through it.
	 */
	private MllChatManager chatManager;
	/**
	 * Used only by sendMessage, to package outgoing messages and then block until a receipt
	 * arrives.
	 */
	private MllChatMessageHelper messageHelper;
	/**
	 * Creates the local contact record and its room for users not yet stored, during initConnect
	 * and initRoster.
	 */
	private MllChatRosterHelper rosterHelper;

	public MllChatXmppProtocol() {
		this.chatManager = MllChatManager.getInstance();
		this.messageHelper = new MllChatMessageHelper();
		this.rosterHelper = new MllChatRosterHelper();
	}

	@Override
	public void login(final MllChatSetting setting) {
		// An already authenticated connection is reused and listeners are simply told of success,
		// so setting is not validated or applied on this path.
		if (chatManager.getConnection() != null
				&& chatManager.getConnection().isAuthenticated()) {
			// 在当前已经登陆成功，通知用户前端界面
			chatManager.notifyAllConncetionSuccess();
		} else {
			// These checks run only when a new connection has to be made.
			Objects.requireNonNull(setting, "setting is null");
			Objects.requireNonNull(setting.getUsername(), "username is null");

			// Anonymous users skip the server check; their password is assigned later in
			// initConnect.
			if (setting.isAnonymously()) {
				// 匿名登陆
				this.connect(setting);
			} else {
				// 正式用户需先通过服务端校验再登陆
				String url = String.format(
						"https://%s/plugins/fastpath/chatapp", setting.getHost());
				// The check posts u, token and md=check. The callback runs later, so login returns
				// before any connection exists and the outcome reaches callers only through
				// chatManager's connection notifications.
				AsyncHttpConnection http = AsyncHttpConnection.getInstance();
				ParamsWrapper params = new ParamsWrapper();
				params.put("u", setting.getUsername());
				params.put("token", setting.getToken());
				params.put("md", "check");
				http.post(url, params, new StringResponseHandler() {
					@Override
					protected void onResponse(String content, URL url) {
						// A null parse result, or any code other than 1, counts as rejection;
						// fastjson's getIntValue returns 0 when the key is missing.
						JSONObject json = JSON.parseObject(content);
						if ((json != null) && (json.getIntValue("code") == 1)) {
							// 正式用户的登陆密码由服务端接口返回，设置后进行连接
							setting.setPassword(json.getString("password"));
							MllChatXmppProtocol.this.connect(setting);
						} else {
							// 通知用户校验不成功
							MllChatXmppProtocol.this.chatManager
									.notifyAllConncetionError(new Exception(
											"输入信息有误,暂时无法登陆。"));

						}
					}

					// Stream errors and connect errors are reported the same way, as one
					// server-error notification.
					@Override
					public void onStreamError(IOException exp) {
						// 通知用户不能登陆
						MllChatXmppProtocol.this.chatManager
								.notifyAllConncetionError(new Exception(
										"服务器错误,暂时无法登陆。"));
					}

					@Override
					public void onConnectError(IOException exp) {
						MllChatXmppProtocol.this.chatManager
								.notifyAllConncetionError(new Exception(
										"服务器错误,暂时无法登陆。"));
					}
				});
			}
		}
	}

	private void connect(final MllChatSetting setting) {
		// The local database is set up before any network work; if that fails, listeners get the
		// exception and no connection is attempted.
		try {
			// 初始化本地DB连接池
			this.chatManager.getDataManager().init(setting.getDbPathAndName());
		} catch (Exception e) {
			this.chatManager.notifyAllConncetionError(e);
			return;
		}

		// Registers parsers for offline-message IQs and extensions in Smack's global
		// ProviderManager before the connection is built.
		ProviderManager.addIQProvider("offline",
				"http://jabber.org/protocol/offline",
				new OfflineMessageRequest.Provider());
		ProviderManager.addExtensionProvider("offline",
				"http://jabber.org/protocol/offline",
				new OfflineMessageInfo.Provider());

		// 连接XMPP
		ConnectionConfiguration connectionConfig = new ConnectionConfiguration(
				setting.getHost(), setting.getPort(), setting.getHost());
		// 必须使用TLS加密
		connectionConfig
				.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		connectionConfig.setReconnectionAllowed(true);

		// Forces ReconnectionManager to be loaded and initialised; any failure here is ignored.
		try {
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		} catch (Exception e) {
		}

		connectionConfig.setSendPresence(true);
		// The connection is only built here; initConnect makes the actual network connection and
		// logs in.
		XMPPConnection connection = new XMPPTCPConnection(connectionConfig);
		this.initConnect(connection, setting);
	}

	private void initConnect(XMPPConnection connection,
			final MllChatSetting setting) {
		// Holds a copy of the last attempt's exception, keeping only its message; it stays null if
		// no attempt threw, and is then passed as null to the error notification.
		Exception e = null;
		// Up to three attempts, and the loop stops at the first successful login. If login throws
		// after connect succeeded, the next attempt calls connect() again on the same connection
		// object.
		for (int i = 0; i < 3; i++) {
			try {
				connection.connect();
				if (connection.isConnected()) {
					// 如果是匿名登陆
					if (setting.isAnonymously()) {
						// 匿名用户使用固定密码
						setting.setPassword("ANONYMOUS_PASSWORD_PLACEHOLDER");
						try {
							// 创建匿名用户
							AccountManager manager = AccountManager
									.getInstance(connection);
							// Failure to create the account is only printed and login goes ahead,
							// so an anonymous user whose account already exists can still log in.
							manager.createAccount(setting.getUsername(),
									setting.getPassword());

						} catch (Exception e1) {
							e1.printStackTrace();
							// 账号已存在时创建失败，忽略并继续登陆
						}
					}
					// 设置在线状态
					connection.login(setting.getUsername(),
							setting.getPassword(), setting.getResouce());
					Presence presence = new Presence(Presence.Type.available);
					presence.setStatus("在线");
					connection.sendPacket(presence);
					connection.addConnectionListener(new ChatConnectionListener());
					// The type filters send Message packets to ChatMessageListener and Presence
					// packets to ChatPresenceListener.
					connection.addPacketListener(new ChatMessageListener(),
							new PacketTypeFilter(Message.class));
					connection.addPacketListener(new ChatPresenceListener(),
							new PacketTypeFilter(Presence.class));

					break;
				}
			} catch (Exception ex) {
				e = new Exception(ex.getMessage());
			}
		}

		// Success is judged by authentication, not by how the loop ended. Connection and setting
		// are stored in the manager only here, so a failed login leaves the earlier values in
		// place.
		if (connection.isAuthenticated()) {
			this.chatManager.setConnection(connection);
			this.chatManager.setSetting(setting);

			// 设置roster
			Roster roster = this.chatManager.getConnection().getRoster();
			// accept_all approves incoming subscription requests without asking the user.
			roster.setSubscriptionMode(Roster.SubscriptionMode.accept_all);
			roster.addRosterListener(new ChatRosterListener());
			this.chatManager.setRoster(roster);

			// 判断自己的是否存在
			MllChatService chatService = this.chatManager.getDataManager()
					.getRosterByUsername(
							this.chatManager.getSetting().getUsername(),
							this.chatManager.getSetting().getUsername());
			if (chatService == null) {
				chatService = new MllChatService();
				chatService.setUsername(this.chatManager.getSetting()
						.getUsername());
				// 设置朋友昵称
				chatService.setNickname(chatService.getUsername());
				// 设置为好友关系
				chatService.setFd(true);
				// 第一次创建必须为false,这里需要注意在增加和删除的时候需要判断
				chatService.setDel(false);
				// 设置所属的当前用户
				chatService.setRoot(this.chatManager.getSetting().getUsername());
				// 创建自己和自己的Roster及房间
				this.rosterHelper.initChatServiceInfoAndRoom(chatService);
			}

			// Success is notified before initRoster, so listeners hear of it before contact sync
			// and the recommendation request start.
			this.chatManager.notifyAllConncetionSuccess();
			this.initRoster();
		} else {
			this.chatManager.notifyAllConncetionError(e);
		}
	}

	private void initRoster() {
		// Roster entries are read before the recommendation request goes out.
		Collection<RosterEntry> es = this.chatManager.getRoster().getEntries();

		// 初始化查询房间的时候需要创建系统的推荐的好友信息
		this.recommendUserByUsername(this.chatManager.getSetting()
				.getUsername(), null);

		// Each server entry is keyed by the local part of its JID. A local record and room are
		// created only when none exists under the current root, so repeated logins do not add
		// duplicates.
		for (RosterEntry e : es) {
			// 判断本地是否存在好友的信息，如果存在则不需要从新存储这些信息
			MllChatService chatService = this.chatManager.getDataManager()
					.getRosterByUsername(
							XmppStringUtils.parseLocalpart(e.getUser()),
							this.chatManager.getSetting().getUsername());
			if (chatService == null) {
				chatService = new MllChatService();
				chatService.setUsername(XmppStringUtils.parseLocalpart(e.getUser()));
				// 设置朋友昵称
				chatService.setNickname(chatService.getUsername());
				// 设置为好友关系
				chatService.setFd(true);
				// 第一次创建必须为false,这里需要注意在增加和删除的时候需要判断
				chatService.setDel(false);
				// 设置所属的当前用户
				chatService.setRoot(this.chatManager.getSetting().getUsername());
				// 创建该好友的Roster及房间
				this.rosterHelper.initChatServiceInfoAndRoom(chatService);
			}

			// The roster's current presence for the contact replaces any earlier entry in the
			// presences map under the same local-part key.
			Presence presence = this.chatManager.getRoster().getPresence(
					e.getUser());
			// 保存该好友最新的在线状态
			this.chatManager.getPresences().put(
					XmppStringUtils.parseLocalpart(e.getUser()), presence);
		}
	}

	@Override
	public void shutdown() {
		try {
			// Runs only when both a setting and a connection exist. An anonymous account is
			// deleted on the server before the unavailable presence is sent with the disconnect,
			// so the next anonymous login creates the account again.
			if ((this.chatManager.getSetting() != null)
					&& (this.chatManager.getConnection() != null)) {
				// 如果当前用户是匿名用户，则在离线时删除该账号
				if (this.chatManager.getSetting().isAnonymously()) {
					this.chatManager.getAccountManager().deleteAccount();
				}
				// 设置离线状态
				Presence presence = new Presence(Presence.Type.unavailable);
				presence.setStatus("离线");
				this.chatManager.getConnection().disconnect(presence);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 设置connect的连接为空
		this.chatManager.setConnection(null);
	}

	@Override
	public void sendMessage(MllChatMessage chatMessage) {
		// 检查是否可以连接服务器正常发送
		if ((this.chatManager.getConnection() == null)
				|| (!this.chatManager.getConnection().isConnected())) {
			if (this.chatManager.getConnection() != null) {
				// 如果连接失败则尝试重新进行连接
				try {
					this.chatManager.getConnection().connect();
				} catch (Exception e) {
					// 忽略重连错误
				}
			}
			chatMessage.setSentStatus(MllChatMessageSentStatus.failed.getType());
			this.chatManager
					.notifyAllSendMessageError(chatMessage, new Exception(
							"网络链接中断,发送失败!"));
			return;
		}

		// 判断房间ID是否为空
		String roomID = chatMessage.getRoomID();
		// A null or blank room ID fails before any lookup.
		if ((roomID == null) || ("".equals(roomID.trim()))) {
			chatMessage.setSentStatus(MllChatMessageSentStatus.failed.getType());
			this.chatManager.notifyAllSendMessageError(chatMessage,
					new Exception("必须提供可用的房间ID!"));
			return;
		}

		// 文本消息大于500个字符时截取内容
		String body = chatMessage.getBody();
		if (body == null) {
			chatMessage.setSentStatus(MllChatMessageSentStatus.failed.getType());
			this.chatManager.notifyAllSendMessageError(chatMessage,
					new Exception("必须提供发送消息的内容!"));
			return;
		}
		// Only text messages are cut. For example, a 620-character text body becomes its first 500
		// characters plus "...", 503 in all; image and audio URLs are left as they are.
		if ((body.length() > 500)
				&& (chatMessage.getType() == MllChatMessageType.text.getType())) {
			// 截取字符串长度为500个文本
			body = body.substring(0, 500) + "...";
			chatMessage.setBody(body);
		}

		// 取出房间对象
		MllChatRoom chatRoom = this.chatManager.getDataManager().getRoomByID(
				roomID);
		// 如果房间对象为空，则说明不能发送信息给对方
		if ((chatRoom != null)
				&& (chatRoom.getRoomType() == MllChatRoomType.chat.getType())) {
			// 如果缓存中没有好友ID的集合对数据库进行查询
			List<String> chatServices = this.chatManager.getChatServiceRoomID()
					.get(roomID);
			// On a cache miss, recipients are read from the database for the logged-in root and
			// stored under the room ID; later sends to this room reuse that list.
			if (chatServices == null) {
				String root = this.chatManager.getSetting().getUsername();
				chatServices = this.chatManager.getDataManager()
						.getToChatServiceByRoomID(roomID, root);
				// 查询好友完毕后需要存放到缓存中以便其它地方取出并进行缓冲处理
				this.chatManager.getChatServiceRoomID()
						.put(roomID, chatServices);
			}
			// The same chatMessage object is changed for each recipient. If packaging marks it
			// failed, the whole method returns and any remaining recipients are skipped.
			for (String chatService : chatServices) {
				chatMessage.setTo(chatService);
				chatMessage.setFrom(this.chatManager.getSetting().getUsername());
				this.messageHelper.packageMessage(chatMessage);
				if (chatMessage.getSentStatus() == MllChatMessageSentStatus.failed
						.getType()) {
					return;
				}

				// The packet ID is set to the message ID, and the extension carries the message
				// type alongside the body.
				Message message = new Message(chatService, Message.Type.chat);
				message.setBody(chatMessage.getBody());
				message.setFrom(this.chatManager.getSetting().getUsername());
				message.setPacketID(chatMessage.getMessageID());
				message.addExtension(new MllChatMessageExtension(chatMessage
						.getType()));

				try {
					// waitingReceipts blocks the calling thread, so recipients are sent one after
					// another. A send or wait error is reported and the loop goes on to the next
					// recipient.
					this.chatManager.sendPacket(message);
					// 消息堵塞等待
					this.messageHelper.waitingReceipts(chatMessage);
				} catch (Exception e) {
					this.chatManager.notifyAllSendMessageError(chatMessage, e);
				}
			}
		} else if ((chatRoom != null)
				&& (chatRoom.getRoomType() == MllChatRoomType.groupchat
						.getType())) {
			// 群组消息暂未实现
		}
	}

	@Override
	public void sendImageMessage(final MllChatImageMessage chatMessage) {
		// A path that is not a regular file is still passed through sendMessage, with failed
		// status and the path as body, before the error is reported.
		final File file = new File(chatMessage.getFilePath());
		if (!file.isFile()) {
			chatMessage.setSentStatus(MllChatMessageSentStatus.failed.getType());
			chatMessage.setBody(chatMessage.getFilePath());
			this.sendMessage(chatMessage);
			this.chatManager.notifyAllSendMessageError(chatMessage,
					new Exception("这不是一个图片文件,发送失败!"));
			return;
		}

		// 设置发送的图片
		chatMessage.setType(MllChatMessageType.image.getType());
		AsyncHttpClient.uploadFile(file.getPath(), new UploadFileCallBack() {
			public void onResponse(String result) {
				if ((result == null) || !result.startsWith("http://")) {
					chatMessage
							.setSentStatus(MllChatMessageSentStatus.failed
									.getType());
					chatMessage.setBody(chatMessage.getFilePath());
					MllChatXmppProtocol.this.sendMessage(chatMessage);

					MllChatXmppProtocol.this.chatManager
							.notifyAllSendMessageError(chatMessage,
									new Exception("未能成功上传图片,发送失败!"));
				} else {
					// On success the body becomes the uploaded URL and the message takes the
					// normal sendMessage path.
					chatMessage.setBody(result);
					chatMessage.setType(MllChatMessageType.image.getType());
					MllChatXmppProtocol.this.sendMessage(chatMessage);
				}
			}

			// Upload errors are handled the same way as a rejected result.
			public void onError(Exception ex) {
				chatMessage.setSentStatus(MllChatMessageSentStatus.failed
						.getType());
				chatMessage.setBody(chatMessage.getFilePath());
				MllChatXmppProtocol.this.sendMessage(chatMessage);

				MllChatXmppProtocol.this.chatManager
						.notifyAllSendMessageError(chatMessage, new Exception(
								"未能成功上传图片,发送失败!"));
			}
		});
	}

	@Override
	public void sendAudioMessage(final MllChatAudioMessage chatMessage) {
		// Mirrors sendImageMessage, with the audio type and its own error texts.
		final File file = new File(chatMessage.getFilePath());
		if (!file.isFile()) {
			chatMessage.setBody(chatMessage.getFilePath());
			chatMessage.setSentStatus(MllChatMessageSentStatus.failed.getType());
			this.sendMessage(chatMessage);
			this.chatManager.notifyAllSendMessageError(chatMessage,
					new Exception("这不是一个语音文件,发送失败!"));
			return;
		}

		// 设置发送的类型为语音类型
		chatMessage.setType(MllChatMessageType.audio.getType());
		AsyncHttpClient.uploadFile(file.getPath(), new UploadFileCallBack() {

			@Override
			public void onResponse(String result) {
				if ((result == null) || !result.startsWith("http://")) {
					chatMessage.setBody(chatMessage.getFilePath());
					chatMessage.setSentStatus(MllChatMessageSentStatus.failed
							.getType());
					MllChatXmppProtocol.this.sendMessage(chatMessage);

					MllChatXmppProtocol.this.chatManager
							.notifyAllSendMessageError(chatMessage,
									new Exception("未能成功上传语音文件,发送失败!"));
				} else {
					chatMessage.setBody(result);
					chatMessage.setType(MllChatMessageType.audio.getType());
					MllChatXmppProtocol.this.sendMessage(chatMessage);
					// 将本地文件复制成指定目录下的MD5格式
					String fileName = Objects.MD5(result)
							+ result.substring(result.lastIndexOf("."));
					FileUtils.copyFile(file.getPath(),
							"/data/data/com.solnerio/ACache/audio/" + fileName, true);
				}
			}

			@Override
			public void onError(Exception ex) {
				// 发送失败
				chatMessage.setSentStatus(MllChatMessageSentStatus.failed
						.getType());
				chatMessage.setBody(chatMessage.getFilePath());
				MllChatXmppProtocol.this.sendMessage(chatMessage);

				MllChatXmppProtocol.this.chatManager
						.notifyAllSendMessageError(chatMessage, new Exception(
								"未能成功上传语音文件,发送失败!"));
			}
		});
	}

	@Override
	public void sendEventMessage(MllChatMessage chatMessage) {
		// Whatever type the caller set is replaced with begin_input.
		Objects.requireNonNull(chatMessage.getRoomID(), "非法的房间ID");

		// 设置会话状态
		chatMessage.setType(MllChatMessageType.begin_input.getType());

		// 取出房间对象
		MllChatRoom chatRoom = this.chatManager.getDataManager().getRoomByID(
				chatMessage.getRoomID());
		if (chatRoom != null) {
			String root = this.chatManager.getSetting().getUsername();
			// Recipients are always read from the database here, not from the room cache used by
			// sendMessage.
			List<String> chatServices = this.chatManager.getDataManager()
					.getToChatServiceByRoomID(chatMessage.getRoomID(), root);

			// Each recipient gets one chat packet with an empty body and the sender the caller
			// supplied. Send errors are ignored, and an unknown room sends nothing.
			for (String chatService : chatServices) {
				// 由于输入状态是短暂的不需要进行封装成为MllChatMessage，并且不需要将状态记录到数据库
				Message message = new Message(chatService, Message.Type.chat);
				message.setBody("");
				message.setFrom(chatMessage.getFrom());
				// Adds the language code of Locale.SIMPLIFIED_CHINESE, "zh", to the event packet.
				message.setLanguage(Locale.SIMPLIFIED_CHINESE.getLanguage());
				message.addExtension(new MllChatMessageExtension(chatMessage
						.getType()));
				try {
					this.chatManager.sendPacket(message);
				} catch (Exception e) {
				}
			}
		}

	}

	@Override
	public List<MllChatRoom> getAllRoomByUsername(String username) {
		// 默认采用当前登陆用户进行使用
		if (username == null) {
			// 取得当前登陆的用户
			username = this.chatManager.getSetting().getUsername();
		}
		// A null username is replaced with the logged-in user, which needs a stored setting.
		List<MllChatRoom> chatRooms = this.chatManager.getDataManager()
				.getAllRoomByUsername(username);
		return chatRooms;
	}

	@Override
	public int deleteRoomByRoomID(String roomID) {
		return this.chatManager.getDataManager().deleteRoomByID(roomID);
	}

	@Override
	public List<MllChatService> getAllRosterByUsername(String username) {
		// The given username is used as the root, so this returns the contacts owned by that user.
		return this.chatManager.getDataManager()
				.getAllRosterByRoot(username);
	}

	@Override
	public MllChatService getRosterByUsername(String username) {
		// Lookups are scoped to the logged-in user as root.
		String root = this.chatManager.getSetting().getUsername();
		return this.chatManager.getDataManager()
				.getRosterByUsername(username, root);
	}

	@Override
	public int deleteRosterByUsername(String username) {
		// 检查是否是登陆用户
		checkLogin();

		// 首先尝试删除Roster，删除失败时忽略错误，不影响本地删除
		RosterEntry entry = this.chatManager.getRoster().getEntry(XmppStringUtils.parseJID(username));
		if (entry != null) {
			try {
				this.chatManager.getRoster().removeEntry(entry);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 删除数据库
		String root = this.chatManager.getSetting().getUsername();
		return this.chatManager.getDataManager().deleteRosterByUsername(
				username, root);
	}

	@Override
	public void addRosterByUsername(String username) {
		// 检查是否是登陆用户
		checkLogin();

		try {
			// 尝试从数据库中查找roster
			String root = this.chatManager.getSetting().getUsername();
			MllChatService chatService = this.chatManager.getDataManager()
					.getRosterByUsername(username, root);
			// A contact already stored locally is not added again; listeners are told to open its
			// existing room instead.
			if (chatService != null) {
				// 如果已经是好友则跳转到聊天界面
				MllChatRoom chatRoom = this.chatManager.getDataManager()
						.getRoomByUsername(username, root);

				this.chatManager.notifyAllCreateChatRoom(chatRoom, null);
			} else {
				// 如果不是好友则在本地建立该好友信息并且通知服务建立该好友信息
				Roster roster = this.chatManager.getRoster();
				// When no roster is stored, nothing is created and no notification is sent.
				if (roster != null) {
					// 匿名用户不在服务端创建好友
					if (!this.chatManager.getSetting().isAnonymously()) {
						// 并且将用户的信息添加到服务中
						roster.createEntry(XmppStringUtils.parseJID(username),
								username, null);
					}
					// 同步创建本地用户的信息，而不会等到好友通知用户的时候才进行创建
					MllChatHelper chatHelper = new MllChatHelper();
					// The local record and room are created at once, without waiting for the
					// server's roster push.
					chatHelper.addChatServiceAndRoom(username, false);

					// 直接创建房间并进行通知好友界面进行显示房间以及好友信息
					this.chatManager.notifyAllCreateChatRoom(
							chatHelper.getChatRoom(), null);
				}
			}
		} catch (Exception e) {
			// 告诉调用者当前添加用户失败
			this.chatManager.notifyAllAddRosterError(null, e);
		}
	}

	@Override
	public int updateMessageReadStatusByRoomID(String roomID) {
		// Returns whatever count the data manager reports for this room.
		return this.chatManager.getDataManager().updateMessage2ReadByRoomID(
				roomID);
	}

	@Override
	public int updateAudioMessage2ReadByMessageID(String messageID) {
		return this.chatManager.getDataManager()
				.updateAudioMessage2ReadByMessageID(messageID);
	}

	@Override
	public List<MllChatMessage> getAllMessageByRoomID(String roomID) {
		return this.chatManager.getDataManager()
				.getAllMessageByRoomID(roomID);
	}

	@Override
	public void registerDeviceToken(String username, String token) {
		// Fire-and-forget: posts username, token, os=Android and md=deviceToken to the logged-in
		// host. The response is ignored and transport errors are only printed.
		String url = String.format("http://%s/mllChatAppMfs/appMF", this.chatManager.getSetting().getHost());
		AsyncHttpConnection http = AsyncHttpConnection.getInstance();
		ParamsWrapper params = new ParamsWrapper();
		params.put("username",username);
		params.put("token",token);
		params.put("os","Android");
		params.put("md","deviceToken");
		http.post(url, params, new StringResponseHandler() {
			@Override
			protected void onResponse(String content, URL url) {
			}

			@Override
			public void onStreamError(IOException exp) {
				exp.printStackTrace();
			}

			@Override
			public void onConnectError(IOException exp) {
				exp.printStackTrace();
			}
		});
	}

	@Override
	public int updateVCardByObject(MllChatService chatService) {
		// 检查是否是登陆用户
		checkLogin();

		// The vCard helper runs first. The root is then set to the logged-in user, so the local
		// update matches this user's copy of the record.
		MllChatVCardHelper.updateVCardByObject(chatService);
		chatService.setRoot(this.chatManager.getSetting().getUsername());
		return this.chatManager.getDataManager().updateRosterByChatService(
				chatService);
	}

	@Override
	public void searchUserByUsername(final String username,
			final SearchUserCallBack callback) {
		try {
			// 从本地查询用户信息
			MllChatService chatService = this.chatManager.getDataManager()
					.getRosterByUsername(username,
							this.chatManager.getSetting().getUsername());
			// 如果本地存在则直接返回，否则从服务器中查询
			if (chatService != null) {
				List<MllChatService> s = new ArrayList<MllChatService>();
				s.add(chatService);
				callback.onResponse(s);
			} else {
				String url = String.format("http://%s/plugins/fastpath/chatapp", this.chatManager.getSetting().getHost());
				AsyncHttpConnection http = AsyncHttpConnection.getInstance();
				ParamsWrapper params = new ParamsWrapper();
				params.put("username", username);
				params.put("md", "searchUser");

				http.post(url, params, new StringResponseHandler() {
					@Override
					protected void onResponse(String content, URL url) {
						List<MllChatService> chatServiceArr = new ArrayList<MllChatService>();
						try {
							JSONObject json = JSON.parseObject(content);
							int code = json.getIntValue("code");
							// Code 0 means no match and yields an empty list. Any other code reads
							// the chatServices array, and a missing array throws, which goes to
							// onError.
							if (code == 0) {
								// 通知调用者没有查询到好友信息
								callback.onResponse(chatServiceArr);
								return;
							}
							JSONArray chatServices = json
									.getJSONArray("chatServices");
							int len = chatServices.size();
							for (int i = 0; i < len; i++) {
								JSONObject obj = chatServices
										.getJSONObject(i);
								MllChatService chatService = new MllChatService();
								chatService.setAge(obj.getIntValue("age"));
								chatService.setAvatar(obj
										.getString("userAvatar"));
								// The city joins region, locality and street, with nulls treated
								// as empty; region "A", locality null and street "C" give "AC".
								String region = obj.getString("region") == null ? ""
										: obj.getString("region");
								String locality = obj.getString("locality") == null ? ""
										: obj.getString("locality");
								chatService
										.setCity(region
												+ locality
												+ (obj.getString("street") == null ? ""
														: obj.getString("street")));
								chatService.setDel(false);
								// Server results are marked not friend and not deleted, and get no
								// root because they are not in the user's roster.
								chatService.setFd(false);
								chatService.setEmail(obj
										.getString("email"));
								chatService.setExperhanll(obj
										.getString("experhanll"));
								chatService.setIndiysignature(obj
										.getString("indiysignature"));
								chatService
										.setNickname(obj.getString("nickname"));
								// 没有关系
								chatService.setRoot(null);
								chatService.setSex(obj.getString("sex"));
								// 设置好友的用户名
								chatService.setUsername(username);
								// 添加到list中
								chatServiceArr.add(chatService);
							}
						} catch (Exception e) {
							callback.onError(e);
							return;
						}
						// 准备返回onResponse
						if (callback != null) {
							callback.onResponse(chatServiceArr);
						}

					}

					@Override
					public void onStreamError(IOException exp) {
						callback.onError(exp);
					}

					@Override
					public void onConnectError(IOException exp) {
						callback.onError(exp);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void recommendUserByUsername(final String username, final String area) {
		// area may be null; initRoster passes null.
		String url = String.format("http://%s/plugins/fastpath/chatapp",
				this.chatManager.getSetting().getHost());
		AsyncHttpConnection http = AsyncHttpConnection.getInstance();
		ParamsWrapper params = new ParamsWrapper();
		params.put("username", username);
		params.put("area", area);
		params.put("md", "recommendUser");

		http.post(url, params, new StringResponseHandler() {
			@Override
			protected void onResponse(String content, URL url) {
				try {
					JSONObject jsonObject = JSONObject.parseObject(content);
					// 获取昵称
					String nickname = jsonObject.getString("nickname");
					// A non-blank nickname from the response is stored in chatManager.
					if (nickname != null && !"".equals(nickname.trim())) {
						MllChatXmppProtocol.this.chatManager
								.setRecommdNickName(nickname);
					}
					// 加载推荐的所有用户
					JSONArray arrayList = jsonObject.getJSONArray("list");
					int len = arrayList.size();
					for (int i = 0; i < len; i++) {
						// Shadows the method's username parameter. Each listed name goes through
						// addRosterByUsername, which throws from checkLogin when not connected;
						// that is caught below and only printed, so later names are skipped.
						String username = arrayList.getString(i);
						MllChatXmppProtocol.this.addRosterByUsername(username);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Transport failures are ignored and no notification is sent.
			@Override
			public void onStreamError(IOException exp) {
				// 推荐失败时不进行重试
			}

			@Override
			public void onConnectError(IOException exp) {
				// 推荐失败时不进行重试
			}
		});
	}

	@Override
	public void getVCardByUsername(String username,
			final GetUserVCardCallBack callback) {
		// Reuses the search; the first entry of the result list is handed to the callback.
		this.searchUserByUsername(username, new SearchUserCallBack() {
			@Override
			public void onResponse(List<MllChatService> chatServices) {
				callback.onResponse(chatServices.get(0));
			}

			@Override
			public void onError(Exception e) {
				callback.onError(e);
			}
		});
	}

	@Override
	public int countAllUnReadMessage() {
		// Any exception, such as having no setting before login, yields 0.
		int i = 0;
		try {
			String root = this.chatManager.getSetting().getUsername();
			i = this.chatManager.getDataManager().countAllUnReadMessage(root);
		} catch (Exception e) {

		}
		return i;
	}

	@Override
	public List<MllChatService> getRoomUserByRoomID(String roomID) {
		// 检查是否是登陆用户
		checkLogin();
		String root = this.chatManager.getSetting().getUsername();
		return this.chatManager.getDataManager()
				.getAllChatServiceByRoomID(roomID, root);
	}

	@Override
	public long getCurrentDateTime() {
		return this.chatManager.getCurrentDateTime();
	}

	@Override
	public void addConnectionListener(MllChatConnectionListener listener) {
		// These listener methods only add to or remove from chatManager's lists, which the
		// notifyAll calls in this class then reach.
		this.chatManager.addChatConnectionListener(listener);
	}

	@Override
	public void deleteConnectionListener(MllChatConnectionListener listener) {
		this.chatManager.deleteChatConnectionListener(listener);
	}

	@Override
	public void addMessageListener(MllChatMessageListener listener) {
		this.chatManager.addChatMessageListener(listener);
	}

	@Override
	public void deleteMessageListener(MllChatMessageListener listener) {
		this.chatManager.deleteChatMessageListener(listener);
	}

	@Override
	public void addRosterListener(MllChatRosterListener listener) {
		this.chatManager.addRosterListener(listener);
	}

	@Override
	public void deleteRosterListener(MllChatRosterListener listener) {
		this.chatManager.deleteRosterListener(listener);
	}

	@Override
	public void addVCardListener(MllChatVCardListener listener) {
		this.chatManager.addvCardListener(listener);
	}

	@Override
	public void deleteVCardListener(MllChatVCardListener listener) {
		this.chatManager.deletevCardListener(listener);
	}

	@Override
	public void addRoomListener(MllChatRoomListener listener) {
		this.chatManager.addChatRoomListener(listener);
	}

	@Override
	public void deleteRoomListener(MllChatRoomListener listener) {
		this.chatManager.deleteChatRoomListener(listener);
	}

	/**
	 * 检查是否登陆
	 */
	@Override
	public void checkLogin() {
		// Passes whenever a connection is stored and connected. CheckLoginException is thrown with
		// no throws clause, so it is unchecked and reaches callers directly.
		if ((this.chatManager.getConnection() == null)
				|| (!this.chatManager.getConnection().isConnected())) {
			throw new CheckLoginException("IM服务并没有登陆,不能使用该服务。");
		}
	}
}
