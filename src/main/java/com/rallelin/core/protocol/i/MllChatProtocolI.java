/*
 * Declares the full set of operations a chat client exposes: logging in and checking the session,
 * sending text, image, audio and event messages, and managing roster entries, vCards, rooms and
 * their messages. Lookups that depend on the server, searching users and fetching a vCard, report
 * through callback objects instead of return values. Local reads return lists of MllChatService,
 * MllChatRoom or MllChatMessage. Updates and deletes return an int. The interface also pairs add
 * and delete methods for message, vCard, roster, room and connection listeners, plus shutdown.
 */
package com.rallelin.core.protocol.i;

import com.rallelin.core.callback.GetUserVCardCallBack;
import com.rallelin.core.callback.SearchUserCallBack;
import com.rallelin.core.listeners.MllChatConnectionListener;
import com.rallelin.core.listeners.MllChatMessageListener;
import com.rallelin.core.listeners.MllChatRoomListener;
import com.rallelin.core.listeners.MllChatRosterListener;
import com.rallelin.core.listeners.MllChatVCardListener;
import com.rallelin.core.setting.MllChatSetting;
import com.rallelin.core.vo.MllChatAudioMessage;
import com.rallelin.core.vo.MllChatImageMessage;
import com.rallelin.core.vo.MllChatMessage;
import com.rallelin.core.vo.MllChatRoom;
import com.rallelin.core.vo.MllChatService;

import java.util.List;

/**
 * Users are identified by username and rooms by roomID throughout. A listener registered with an
 * add method should be removed with its matching delete method. Device push registration ties a
 * username to a device token.
 */
public interface MllChatProtocolI {

	/**
	 * 用户登录对方服务器
	 * 
	 * @param setting
	 */
	void login(MllChatSetting setting);

	/**
	 * 判断用户是否登录
	 */
	void checkLogin();

	/**
	 * 用户发送信息
	 * 
	 * @param chatMessage
	 *            信息对象
	 */
	void sendMessage(MllChatMessage chatMessage);

	/**
	 * 用户发送图片
	 * 
	 * @param imageMessage
	 *            图片信息
	 */
	void sendImageMessage(MllChatImageMessage imageMessage);
	
	/**
	 * 用户发送流媒体
	 * 
	 * @param audioMessage
	 *            流媒体信息
	 */
	void sendAudioMessage(MllChatAudioMessage audioMessage);

	/**
	 * 消息已读
	 * 
	 * @param messageID
	 *            消息实体ID
	 * @return
	 */
	int updateAudioMessage2ReadByMessageID(String messageID);

	/**
	 * 发送事件消息
	 * 
	 * @param chatMessage
	 *            消息体
	 */
	void sendEventMessage(MllChatMessage chatMessage);

	/**
	 * 查询用户信息
	 * 
	 * @param username
	 *            用户名
	 */
	void searchUserByUsername(final String username, SearchUserCallBack callBack);

	/**
	 * 添加用户服务信息到聊天室中
	 * 
	 * @param username
	 *            用户名
	 */
	void addRosterByUsername(final String username);

	/**
	 * 删除用户对象
	 * 
	 * @param username
	 *            用户名
	 * @return
	 */
	int deleteRosterByUsername(String username);

	/**
	 * 获取当前用户信息对象
	 * 
	 * @return
	 */
	MllChatService getRosterByUsername(String username);

	/**
	 * 获取用户列表
	 * 
	 * @return
	 */
	List<MllChatService> getAllRosterByUsername(String username);

	/**
	 * 获取用户VCard信息
	 * 
	 * @param username
	 *            用户名
	 */
	void getVCardByUsername(String username, GetUserVCardCallBack callBack);

	/**
	 * 注册设备推送，通知push server 存储用户和deviceToken对应关系
	 * 
	 * @param username
	 *            用户名
	 * @param deviceToken
	 *            设备的deviceToken
	 */
	void registerDeviceToken(String username, String deviceToken);

	/**
	 * 更新用户信息
	 * 
	 * @param chatService
	 *            聊天服务信息
	 * @return
	 */
	int updateVCardByObject(MllChatService chatService);

	/**
	 * 获取聊天室列表
	 * 
	 * @param username
	 *            服务用户名
	 * @return
	 */
	List<MllChatRoom> getAllRoomByUsername(String username);

	/**
	 * 删除聊天室
	 * 
	 * @param roomID
	 *            聊天室ID
	 * @return
	 */
	int deleteRoomByRoomID(String roomID);

	/**
	 * 重置聊天室消息未读数量
	 * 
	 * @param roomID
	 *            聊天室ID
	 * @return
	 */
	int updateMessageReadStatusByRoomID(String roomID);

	/**
	 * 获取聊天室内的成员信息
	 * 
	 * @param roomID
	 *            聊天室ID
	 * @return
	 */
	List<MllChatService> getRoomUserByRoomID(String roomID);

	/**
	 * 通过聊天室ID获取消息列表
	 * 
	 * @param roomID
	 * @return
	 */
	List<MllChatMessage> getAllMessageByRoomID(String roomID);

	/**
	 * 统计未阅读的消息数量
	 * 
	 * @return
	 */
	int countAllUnReadMessage();

	/**
	 * 邀请其他好友补充客服体验
	 * 
	 * @param fromUserID
	 *            邀请人
	 * @param defUsername
	 *            被邀请人
	 */
	void recommendUserByUsername(String fromUserID, String defUsername);

	/**
	 * 获取当前时间
	 * 
	 * @return
	 */
	long getCurrentDateTime();

	/**
	 * 添加消息监听
	 * 
	 * @param messageListener
	 */
	void addMessageListener(MllChatMessageListener messageListener);

	/**
	 * 关闭聊天室。
	 */
	void shutdown();

	/**
	 * 删除消息监听
	 * 
	 * @param messageListener
	 */
	void deleteMessageListener(MllChatMessageListener messageListener);

	/**
	 * 删除用户信息改变监听
	 * 
	 * @param vCardListener
	 */
	void deleteVCardListener(MllChatVCardListener vCardListener);

	/**
	 * 增加用户信息改变监听
	 * 
	 * @param vCardListener
	 */
	void addVCardListener(MllChatVCardListener vCardListener);

	/**
	 * 删除好友变更监听
	 * 
	 * @param rosterListener
	 */
	void deleteRosterListener(MllChatRosterListener rosterListener);

	/**
	 * 添加好友变更监听
	 * 
	 * @param rosterListener
	 */
	void addRosterListener(MllChatRosterListener rosterListener);

	/**
	 * 删除房间监听
	 * 
	 * @param roomListener
	 */
	void deleteRoomListener(MllChatRoomListener roomListener);

	/**
	 * 添加房间监听
	 * 
	 * @param roomListener
	 */
	void addRoomListener(MllChatRoomListener roomListener);

	/**
	 * 删除连接监听
	 * 
	 * @param connectionListener
	 */
	void deleteConnectionListener(MllChatConnectionListener connectionListener);

	/**
	 * 添加连接监听
	 * 
	 * @param connectionListener
	 */
	void addConnectionListener(MllChatConnectionListener connectionListener);

}
