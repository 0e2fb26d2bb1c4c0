/*
 * Exposes the chat client's operations through one process-wide object. Every method except
 * isAnonymously forwards its call, unchanged, to a single protocol object built in the private
 * constructor. Callers get the object with getInstance, register listeners through the add and
 * delete methods, and call login with a setting. They then send messages or query rooms, customer
 * service contacts and unread counts. Results come back as return values, through the callbacks
 * given to the search and vCard methods, or through the registered listeners. isAnonymously
 * instead reads the setting held by MllChatManager.
 */
package com.rallelin.core;

import com.rallelin.core.callback.GetUserVCardCallBack;
import com.rallelin.core.callback.SearchUserCallBack;
import com.rallelin.core.listeners.MllChatConnectionListener;
import com.rallelin.core.listeners.MllChatMessageListener;
import com.rallelin.core.listeners.MllChatRoomListener;
import com.rallelin.core.listeners.MllChatRosterListener;
import com.rallelin.core.listeners.MllChatVCardListener;
import com.rallelin.core.manager.MllChatManager;
import com.rallelin.core.protocol.MllChatXmppProtocol;
import com.rallelin.core.protocol.i.MllChatProtocolI;
import com.rallelin.core.setting.MllChatSetting;
import com.rallelin.core.vo.MllChatAudioMessage;
import com.rallelin.core.vo.MllChatImageMessage;
import com.rallelin.core.vo.MllChatMessage;
import com.rallelin.core.vo.MllChatRoom;
import com.rallelin.core.vo.MllChatService;

import java.util.List;

public class MllChatCore {

	/**
	 * Holds the only protocol implementation. It is assigned once in the constructor, and every
	 * forwarding method below uses it, so changing the transport means changing just that
	 * assignment.
	 */
	private MllChatProtocolI protocol;

	/**
	 * Holder idiom: the JVM initializes this nested class, and so creates the single instance, on
	 * the first getInstance call. Class initialization ensures that concurrent first callers all
	 * see the same object without explicit locking.
	 */
	private static class SingletonProvider {
		private static MllChatCore instance = new MllChatCore();
	}

	private MllChatCore() {
		// The XMPP implementation is fixed here and there is no setter, so every user of
		// MllChatCore shares this one protocol object.
		this.protocol = new MllChatXmppProtocol();
	}

	public static MllChatCore getInstance() {
		return SingletonProvider.instance;
	}

	/**
	 * 登陆
	 * 
	 * @param setting
	 */
	public void login(MllChatSetting setting) {
		// The setting is handed to the protocol unchanged; this class keeps no copy of it, which
		// is why isAnonymously looks it up in MllChatManager instead.
		protocol.login(setting);
	}

	/**
	 * 关闭连接
	 */
	public void shutdown() {
		protocol.shutdown();
	}

	/**
	 * 获取系统当前时间
	 * 
	 * @return
	 */
	public long getCurrentDateTime() {
		return protocol.getCurrentDateTime();
	}

	/**
	 * 发送消息
	 * 
	 * @param chatMessage
	 */
	public void sendMessage(final MllChatMessage chatMessage) {
		protocol.sendMessage(chatMessage);
	}

	/**
	 * 发送图片消息
	 * 
	 * @param chatMessage
	 */
	public void sendImageMessage(final MllChatImageMessage chatMessage) {
		protocol.sendImageMessage(chatMessage);
	}

	/**
	 * 发送语音消息
	 * 
	 * @param chatMessage
	 */
	public void sendAudioMessage(final MllChatAudioMessage chatMessage) {
		protocol.sendAudioMessage(chatMessage);
	}

	/**
	 * 发送事件消息
	 * 
	 * @param chatMessage
	 */
	public void sendEventMessage(final MllChatMessage chatMessage) {
		protocol.sendEventMessage(chatMessage);
	}

	/**
	 * 根据用户名称获取所有会话
	 * 
	 * @param userName
	 * @return
	 */
	public List<MllChatRoom> getAllRoomByUsername(final String userName) {
		return protocol.getAllRoomByUsername(userName);
	}

	/**
	 * 根据会话ID删除会话
	 * 
	 * @param roomID
	 * @return
	 */
	public int deleteRoomByRoomID(final String roomID) {
		return protocol.deleteRoomByRoomID(roomID);
	}

	/**
	 * 获取所有会话的客服信息
	 * 
	 * @param userName
	 * @return
	 */
	public List<MllChatService> getAllRosterByUsername(final String userName) {
		return protocol.getAllRosterByUsername(userName);
	}

	/**
	 * 根据用户名称获取会客服对象
	 * 
	 * @param userName
	 * @return
	 */
	public MllChatService getRosterByUsername(final String userName) {
		return protocol.getRosterByUsername(userName);
	}

	/**
	 * 根据用户账号，从会话和对话历史中删除客服
	 * 
	 * @return
	 */
	public int deleteRosterByUsername(final String userName) {
		return protocol.deleteRosterByUsername(userName);
	}

	/**
	 * 添加/重送客服
	 */
	public void addRosterByUsername(final String userName) {
		protocol.addRosterByUsername(userName);
	}

	/**
	 * 根据部门会话ID更新会话未读消息未已读
	 * 
	 * @param formESN
	 * @return
	 */
	public int updateMessageReadStatusByRoomID(final String formESN) {
		// The argument, though named formESN, is forwarded as the room ID that the protocol method
		// takes.
		return protocol.updateMessageReadStatusByRoomID(formESN);
	}

	/**
	 * 根据消息ID更新语音消息未读未已读
	 * 
	 * @param messageID
	 * @return
	 */
	public int updateAudioMessage2ReadByMessageID(final String messageID) {
		return protocol.updateAudioMessage2ReadByMessageID(messageID);
	}

	/**
	 * 根据会话ID获取联话历史记录
	 * 
	 * @param roomID
	 * @return
	 */
	public List<MllChatMessage> getAllMessageByRoomID(final String roomID) {
		return protocol.getAllMessageByRoomID(roomID);
	}

	/**
	 * 注册设备号
	 * 
	 * @param username
	 * @param token
	 */
	public void registerDeviceToken(String username, String token) {
		protocol.registerDeviceToken(username, token);
	}

	/**
	 * 更新用户资料
	 * 
	 * @param chatService
	 * @return
	 */
	public int updateVCardByObject(MllChatService chatService) {
		return protocol.updateVCardByObject(chatService);
	}

	/**
	 * 搜索用户
	 * 
	 * @param username
	 * @param callBack
	 */
	public void searchUserByUsername(String username,
			final SearchUserCallBack callBack) {
		// Nothing is returned here; any search result can reach the caller only through callBack,
		// which is the only channel passed to the protocol.
		protocol.searchUserByUsername(username, callBack);
	}

	/**
	 * 获取用户资料
	 * 
	 * @param username
	 * @param callback
	 */
	public void getVCardByUsername(String username,
			GetUserVCardCallBack callback) {
		protocol.getVCardByUsername(username, callback);
	}

	/**
	 * 根据会话id获取该部门在线的所有客服
	 * 
	 * @param roomID
	 * @return
	 */
	public List<MllChatService> getRoomUserByRoomID(String roomID) {
		return protocol.getRoomUserByRoomID(roomID);
	}

	/**
	 * 统计未读消息
	 * 
	 * @return int
	 */
	public int countAllUnReadMessage() {
		return protocol.countAllUnReadMessage();
	}

	/**
	 * 添加链接监听
	 * 
	 * @param listener
	 */
	public void addConnectionListener(MllChatConnectionListener listener) {
		// Registration is passed straight to the protocol, so whether a listener added twice is
		// kept once or twice is decided there, not in this class.
		protocol.addConnectionListener(listener);
	}

	/**
	 * 删除链接监听
	 * 
	 * @param listener
	 */
	public void deleteConnectionListener(MllChatConnectionListener listener) {
		protocol.deleteConnectionListener(listener);
	}

	/**
	 * 添加消息监听
	 * 
	 * @param listener
	 */
	public void addMessageListener(MllChatMessageListener listener) {
		protocol.addMessageListener(listener);
	}

	/**
	 * 删除消息监听
	 * 
	 * @param listener
	 */
	public void deleteMessageListener(MllChatMessageListener listener) {
		protocol.deleteMessageListener(listener);
	}

	/**
	 * 添加客服监听
	 * 
	 * @param listener
	 */
	public void addRosterListener(MllChatRosterListener listener) {
		protocol.addRosterListener(listener);
	}

	/**
	 * 删除客服监听
	 * 
	 * @param listener
	 */
	public void deleteRosterListener(MllChatRosterListener listener) {
		protocol.deleteRosterListener(listener);
	}

	/**
	 * 添加用户资料修改监听
	 * 
	 * @param listener
	 */
	public void addVCardListener(MllChatVCardListener listener) {
		protocol.addVCardListener(listener);
	}

	/**
	 * 删除用户资料修改监听
	 * 
	 * @param listener
	 */
	public void deleteVCardListener(MllChatVCardListener listener) {
		protocol.deleteVCardListener(listener);
	}

	/**
	 * 添加咨询开始监听
	 * 
	 * @param listener
	 */
	public void addRoomListener(MllChatRoomListener listener) {
		protocol.addRoomListener(listener);
	}

	/**
	 * 删除咨询开始监听
	 * 
	 * @param listener
	 */
	public void deleteRoomListener(MllChatRoomListener listener) {
		protocol.deleteRoomListener(listener);
	}

	/**
	 * 是否匿名登陆
	 * 
	 * @return
	 */
	public boolean isAnonymously() {
		// Yields false when MllChatManager has no setting stored, for example before one has been
		// set, instead of failing on a null setting.
		return MllChatManager.getInstance().getSetting() != null ? MllChatManager.getInstance().getSetting().isAnonymously() : false;
	}

	public void isConnect() {
		// Returns nothing to the caller; the only effect is whatever checkLogin does on the
		// protocol.
		protocol.checkLogin();
	}
}
