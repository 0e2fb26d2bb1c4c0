/*
 * Holds the client's shared runtime state in one eagerly created instance: the XMPP connection,
 * roster, login setting, presence and room maps, a data manager, and a server-aligned clock. Each
 * event kind has its own listener queue with add, delete and notify methods. The notify methods
 * call every registered listener in turn and swallow whatever it throws. Creating the instance
 * starts the clock: one asynchronous HTTP request sets the time from the server, and a daemon
 * timer then advances the stored value by real elapsed local time every second. sendPacket
 * normalizes addresses before writing to the static connection.
 */
package com.rallelin.core.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rallelin.core.listeners.MllChatConnectionListener;
import com.rallelin.core.listeners.MllChatMessageListener;
import com.rallelin.core.listeners.MllChatRoomListener;
import com.rallelin.core.listeners.MllChatRosterListener;
import com.rallelin.core.listeners.MllChatVCardListener;
import com.rallelin.core.setting.MllChatSetting;
import com.rallelin.core.utils.XmppStringUtils;
import com.rallelin.core.vo.MllChatMessage;
import com.rallelin.core.vo.MllChatRoom;
import com.rallelin.core.vo.MllChatService;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.yoojia.asynchttp.AsyncHttpConnection;
import net.yoojia.asynchttp.StringResponseHandler;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * 核心处理类
 */
public class MllChatManager {
	/**
	 * 连接管理器
	 */
	private static XMPPConnection connection;

	/**
	 * 核心类
	 */
	private static final MllChatManager chatManager = new MllChatManager();

	/**
	 * 私有客服
	 */
	private Roster roster;

	/**
	 * 私有配置
	 */
	private MllChatSetting setting;

	/**
	 * 当前时间
	 */
	private long currentDateTime = System.currentTimeMillis();

	/**
	 * 默认推荐客服的名称
	 */
	private String recommdNickName = "示例商城推荐客服";

	/**
	 * 管理所有的MllChatConnectionListener集合
	 */
	private ConcurrentLinkedQueue<MllChatConnectionListener> connectionListeners = new ConcurrentLinkedQueue<MllChatConnectionListener>();

	/**
	 * 管理所有的MllChatMessageListener集合
	 */
	private ConcurrentLinkedQueue<MllChatMessageListener> messageListeners = new ConcurrentLinkedQueue<MllChatMessageListener>();

	/**
	 * 管理所有的MllChatRoomListener集合
	 */
	private ConcurrentLinkedQueue<MllChatRoomListener> roomListeners = new ConcurrentLinkedQueue<MllChatRoomListener>();

	/**
	 * 管理所有的MllChatRosterListener集合
	 */
	private ConcurrentLinkedQueue<MllChatRosterListener> rosterListeners = new ConcurrentLinkedQueue<MllChatRosterListener>();

	/**
	 * 管理所有的vCardListener集合
	 */
	private ConcurrentLinkedQueue<MllChatVCardListener> vCardListeners = new ConcurrentLinkedQueue<MllChatVCardListener>();

	/**
	 * 客服登陆状态信息Map
	 */
	private ConcurrentHashMap<String, Presence> presences = new ConcurrentHashMap<String, Presence>();

	/**
	 * 客服&会话对应Map<客服帐号,List<会话ID>>--用来判断该人是否对话
	 */
	private ConcurrentHashMap<String, List<String>> chatServiceRoomID = new ConcurrentHashMap<String, List<String>>();

	/**
	 * Maps string keys to message lists. This class only creates the map and hands it out through
	 * getRoomNullMessages, so all reads and writes to it happen in callers.
	 */
	private ConcurrentHashMap<String, List<MllChatMessage>> roomNullMessages = new ConcurrentHashMap<String, List<MllChatMessage>>();

	/**
	 * One DataManager per manager, created along with the singleton and returned as is by
	 * getDataManager.
	 */
	private DataManager dataManager = new DataManager();

	/**
	 * Runs during static initialization of chatManager, so the first use of MllChatManager already
	 * sends the time request and starts the timer. The constructor is private and called only for
	 * that field, so only one timer is started.
	 */
	private MllChatManager() {
		startDaemonCurrentDateTimer();
	}

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static MllChatManager getInstance() {
		return chatManager;
	}

	public DataManager getDataManager() {
		return dataManager;
	}

	/**
	 * @return the connection
	 */
	public XMPPConnection getConnection() {
		return connection;
	}

	/**
	 * @param connection
	 *            the connection to set
	 */
	public void setConnection(XMPPConnection connection) {
		// Writes a static field, so the connection belongs to the class rather than the instance.
		// getAccountManager and sendPacket both use whatever connection was set last.
		MllChatManager.connection = connection;
	}

	/**
	 * @return the setting
	 */
	public MllChatSetting getSetting() {
		return setting;
	}

	/**
	 * @param setting
	 *            the setting to set
	 */
	public void setSetting(MllChatSetting setting) {
		this.setting = setting;
	}

	/**
	 * @return the presences
	 */
	public ConcurrentHashMap<String, Presence> getPresences() {
		// Returns the live map, not a copy, so changes made by any caller are seen by every other
		// user of it.
		return presences;
	}

	/**
	 * @param presences
	 *            the presences to set
	 */
	public void setPresences(ConcurrentHashMap<String, Presence> presences) {
		// Replaces the whole map. Anyone still holding the map returned earlier by getPresences
		// keeps the old one and will not see later updates.
		this.presences = presences;
	}

	/**
	 * @return the roster
	 */
	public Roster getRoster() {
		return roster;
	}

	/**
	 * @param roster
	 *            the roster to set
	 */
	public void setRoster(Roster roster) {
		this.roster = roster;
	}

	/**
	 * @return the currentDateTime
	 */
	public long getCurrentDateTime() {
		return currentDateTime;
	}

	/**
	 * @param currentDateTime
	 *            the currentDateTime to set
	 */
	public void setCurrentDateTime(long currentDateTime) {
		// Also called by the server time response and by the timer every second. A value set here
		// keeps advancing from the next tick, but it is overwritten if the server response arrives
		// afterwards.
		this.currentDateTime = currentDateTime;
	}

	/**
	 * @return the recommdNickName
	 */
	public String getRecommdNickName() {
		return recommdNickName;
	}

	/**
	 * @param recommdNickName
	 *            the recommdNickName to set
	 */
	public void setRecommdNickName(String recommdNickName) {
		this.recommdNickName = recommdNickName;
	}

	/**
	 * 添加连接监听
	 * 
	 * @param l
	 */
	public void addChatConnectionListener(final MllChatConnectionListener l) {
		// Membership is checked with equals, so registering the same listener twice leaves one
		// entry, and that listener is notified once per event; the other add methods follow the
		// same rule.
		if (!connectionListeners.contains(l)) {
			connectionListeners.add(l);
		}
	}

	/**
	 * 删除连接监听
	 * 
	 * @param l
	 */
	public void deleteChatConnectionListener(
			final MllChatConnectionListener l) {
		// Removing a listener that was never added changes nothing; the boolean result of remove
		// is ignored.
		connectionListeners.remove(l);
	}

	/**
	 * 创建一个管理AccountManager，用来更改密码以及注册用户
	 * 
	 * @return
	 */
	public AccountManager getAccountManager() {
		// Built from the connection set last by setConnection; until setConnection is called, that
		// static field is null.
		return AccountManager.getInstance(connection);
	}

	/**
	 * 通知用户登陆成功
	 * 
	 */
	public void notifyAllConncetionSuccess() {
		// Each call is wrapped on its own, so an exception from one listener neither stops the
		// rest nor reaches the caller. The queue's weakly consistent iterator also lets listeners
		// add or remove themselves during the loop without a ConcurrentModificationException.
		for (MllChatConnectionListener l : connectionListeners) {
			try {
				l.conncetionSuccess();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 通知用户登陆失败
	 * 
	 * @param e
	 */
	public void notifyAllConncetionError(Exception e) {
		for (MllChatConnectionListener l : connectionListeners) {
			try {
				l.conncetionError(e);
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * 通知资源冲突异常
	 * 
	 * @param e
	 */
	public void notifyAllConflictingResourceError(Exception e) {
		for (MllChatConnectionListener l : connectionListeners) {
			try {
				l.conflictingResourceError(e);
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * 添加到消息监听集合中
	 * 
	 * @param l
	 */
	public void addChatMessageListener(final MllChatMessageListener l) {
		if (!messageListeners.contains(l)) {
			messageListeners.add(l);
		}
	}

	/**
	 * 删除聊天消息监听集合中的当前监听
	 * 
	 * @param l
	 */
	public void deleteChatMessageListener(final MllChatMessageListener l) {
		messageListeners.remove(l);
	}

	/**
	 * 通知收到聊天消息
	 * 
	 * @param chatMessage
	 */
	public void notifyAllReceiveMessage(final MllChatMessage chatMessage) {
		for (MllChatMessageListener l : messageListeners) {
			try {
				l.receiveMessage(chatMessage);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 通知消息发送成功
	 * 
	 * @param chatMessage
	 */
	public void notifyAllSendMessageSuccess(final MllChatMessage chatMessage) {
		for (MllChatMessageListener l : messageListeners) {
			try {
				l.sendMessageSuccess(chatMessage);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 通知消息发送失败
	 * 
	 * @param chatMessage
	 */
	public void notifyAllSendMessageError(final MllChatMessage chatMessage,
			final Exception e1) {
		for (MllChatMessageListener l : messageListeners) {
			try {
				l.sendMessageError(chatMessage, e1);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 添加会话监听
	 * 
	 * @param l
	 */
	public void addChatRoomListener(final MllChatRoomListener l) {
		if (!roomListeners.contains(l)) {
			roomListeners.add(l);
		}
	}

	/**
	 * 删除房间集合的当前监听
	 * 
	 * @param l
	 */
	public void deleteChatRoomListener(final MllChatRoomListener l) {
		roomListeners.remove(l);
	}

	/**
	 * 通知房间被创建了
	 * 
	 * @param chatRoom
	 */
	public void notifyAllCreateChatRoom(final MllChatRoom chatRoom,
			List<MllChatMessage> chatMessage) {
		for (MllChatRoomListener l : roomListeners) {
			try {
				l.createChatRoom(chatRoom, chatMessage);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 添加客服监听
	 * 
	 * @param l
	 */
	public void addRosterListener(final MllChatRosterListener l) {
		if (!rosterListeners.contains(l)) {
			rosterListeners.add(l);
		}
	}

	/**
	 * 删除客服监听
	 * 
	 * @param l
	 */
	public void deleteRosterListener(final MllChatRosterListener l) {
		rosterListeners.remove(l);
	}

	/**
	 * 用来统计当前客服主持部门的哪些会话
	 */
	public ConcurrentHashMap<String, List<String>> getChatServiceRoomID() {
		return chatServiceRoomID;
	}

	/**
	 * 通知客服被加进来之后
	 * 
	 * @param chatService
	 */
	public void notifyAllAddRosterSuccess(final MllChatService chatService) {
		for (MllChatRosterListener l : rosterListeners) {
			try {
				l.addRosterSuccess(chatService);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 通知客服加进来失败
	 * 
	 * @param chatService
	 */
	public void notifyAllAddRosterError(final MllChatService chatService,
			final Exception e1) {
		for (MllChatRosterListener l : rosterListeners) {
			try {
				l.addRosterError(chatService, e1);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 添加资料修改监听
	 * 
	 * @param l
	 */
	public void addvCardListener(final MllChatVCardListener l) {
		if (!vCardListeners.contains(l)) {
			vCardListeners.add(l);
		}
	}

	/**
	 * 删除资料修改监听
	 * 
	 * @param l
	 */
	public void deletevCardListener(final MllChatVCardListener l) {
		vCardListeners.remove(l);
	}

	/**
	 * 通知客服修改了资料
	 * 
	 * @param chatService
	 */
	public void notifyAllvCardChanged(final MllChatService chatService) {
		for (MllChatVCardListener l : vCardListeners) {
			try {
				l.vCardChanged(chatService);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 规范收发地址后发送数据包
	 */
	public void sendPacket(Packet packet) throws Exception {
		// A null address is left as it is; each non-null to and from address is rewritten by
		// parseJID before sending.
		if (packet.getTo() != null) {
			packet.setTo(XmppStringUtils.parseJID(packet.getTo()));
		}
		if (packet.getFrom() != null) {
			packet.setFrom(XmppStringUtils.parseJID(packet.getFrom()));
		}
		// If no connection has been set, this call throws NullPointerException, which the throws
		// clause passes on to the caller.
		connection.sendPacket(packet);
	}

	/**
	 * 开启服务器时间和本地时间同步的守护进程
	 */
	private void startDaemonCurrentDateTimer() {
		String url = String
				.format("http://app.example/plugins/fastpath/chatapp?md=currentDate");
		AsyncHttpConnection http = AsyncHttpConnection.getInstance();

		// The request is asynchronous, so the timer below starts at once from the local clock, and
		// the server value replaces it whenever the response arrives. Stream and connect errors
		// are ignored, which leaves the local-based value in place.
		http.post(url, new StringResponseHandler() {

			@Override
			public void onStreamError(IOException e) {
			}

			@Override
			public void onConnectError(IOException e) {
			}

			@Override
			protected void onResponse(String content, URL url) {
				JSONObject json;
				try {
					json = JSON.parseObject(content);
					// The server value is multiplied by 1000, so it is read as seconds and stored
					// as milliseconds; a date of 1700 becomes 1700000. Only NumberFormatException
					// is caught around this parse.
					MllChatManager.this.setCurrentDateTime(json
							.getLong("date") * 1000);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			}
		});

		// Passing true makes the timer thread a daemon, so it does not keep the JVM running after
		// the other threads end.
		Timer timer = new Timer(true);// 当前时间开始,一秒执行一次
		// schedule() is fixed-delay, so late ticks are not made up; each tick adds the real
		// elapsed local time instead of a fixed step.
		timer.schedule(new TimerTask() {
			// Starts at the moment the task object is built, so the first run, which is scheduled
			// with zero delay, adds only the few milliseconds before it executes.
			private long lastTick = System.currentTimeMillis();

			@Override
			public void run() {
				long now = System.currentTimeMillis();
				long currentTime = MllChatManager.this.getCurrentDateTime();
				// Adds the local time elapsed since the previous tick. The periodic adjustment
				// keeps a server-provided time advancing after the single sync.
				MllChatManager.this.setCurrentDateTime(currentTime + (now - lastTick));
				// Moving lastTick forward after each addition counts each interval exactly once:
				// with ticks 1000 ms and 2030 ms after the start, a base value T becomes T plus
				// 1000 and then T plus 2030.
				lastTick = now;
			}
		}, 0, 1000);
	}

	public ConcurrentHashMap<String, List<MllChatMessage>> getRoomNullMessages() {
		return roomNullMessages;
	}
}
