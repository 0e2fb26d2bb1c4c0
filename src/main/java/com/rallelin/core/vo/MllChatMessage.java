/*
 * Serializable value object for one chat message: body, sender, recipient, room, type, send status
 * and read, deleted, received and show-time flags. The constructor stamps the send time from
 * TimeManager and takes an ID from a newly built Smack Message packet, so each instance has both
 * before any setter runs. setFrom and setTo keep only the text before the first "@", so bare user
 * names are stored.
 */
package com.rallelin.core.vo;

import com.rallelin.core.manager.TimeManager;

import java.io.Serializable;

import org.jivesoftware.smack.packet.Message;

public class MllChatMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String body;
	private String from;
	private boolean del;
	private boolean read;
	private long sentDate;
	private int sentStatus;
	private String roomID;
	private boolean receive;
	private String to;
	private int type;
	private String messageID;
	private boolean showTime;

	public MllChatMessage() {
		sentDate = TimeManager.getInstance().getCurrentTime();
		// The packet is built only to read its generated packet ID and is then discarded.
		Message packet = new Message();
		messageID = packet.getPacketID();
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		// For example "alice@host/res" is stored as "alice", while null or a value without "@" is
		// stored unchanged.
		if (from != null && from.contains("@")) {
			this.from = from.split("@")[0];
		} else {
			this.from = from;
		}
	}

	public boolean isDel() {
		return del;
	}

	public void setDel(boolean del) {
		this.del = del;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public long getSentDate() {
		return sentDate;
	}

	public void setSentDate(long sentDate) {
		this.sentDate = sentDate;
	}

	public int getSentStatus() {
		return sentStatus;
	}

	public void setSentStatus(int sentStatus) {
		this.sentStatus = sentStatus;
	}

	public String getRoomID() {
		return roomID;
	}

	public void setRoomID(String roomID) {
		this.roomID = roomID;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		// Same trimming as setFrom, so "bob@host" becomes "bob".
		if (to != null && to.contains("@")) {
			this.to = to.split("@")[0];
		} else {
			this.to = to;
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public boolean isReceive() {
		return receive;
	}

	public void setReceive(boolean receive) {
		this.receive = receive;
	}

	public boolean isShowTime() {
		return showTime;
	}

	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}

}
