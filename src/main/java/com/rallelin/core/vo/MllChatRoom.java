/*
 * Serializable bean for one chat session: its identity, display data, unread count, the latest
 * message and the member usernames, stored as given with no checks.
 */
package com.rallelin.core.vo;

import java.io.Serializable;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 会话
 */
public class MllChatRoom implements Serializable {

	private static final long serialVersionUID = 1L;

	private String roomID;
	private String roomName;
	private String roomAvatar;
	/**
	 * roomType and unReadMessageNumber are plain ints that read 0 until set, and nothing here
	 * bounds them.
	 */
	private int roomType;
	private String root;
	private int unReadMessageNumber;
	private MllChatMessage lastMessage;
	/**
	 * Starts empty rather than null and is a concurrent queue, so members can be added from
	 * several threads; getUsernames returns this live queue, and setUsernames can replace it, even
	 * with null.
	 */
	private ConcurrentLinkedQueue<String> usernames = new ConcurrentLinkedQueue<String>();

	public String getRoomID() {
		return roomID;
	}

	public void setRoomID(String roomID) {
		this.roomID = roomID;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomAvatar() {
		return roomAvatar;
	}

	public void setRoomAvatar(String roomAvatar) {
		this.roomAvatar = roomAvatar;
	}

	public int getRoomType() {
		return roomType;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public int getUnReadMessageNumber() {
		return unReadMessageNumber;
	}

	public void setUnReadMessageNumber(int unReadMessageNumber) {
		this.unReadMessageNumber = unReadMessageNumber;
	}

	public MllChatMessage getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(MllChatMessage lastMessage) {
		this.lastMessage = lastMessage;
	}

	public ConcurrentLinkedQueue<String> getUsernames() {
		return usernames;
	}

	public void setUsernames(ConcurrentLinkedQueue<String> usernames) {
		this.usernames = usernames;
	}
}
