/*
 * Holds one row of the MllChatCallPhoneInfo table as strings (avatar, nickname, phone, date and
 * owning username), filled and read by MLLCityDBDAO.
 */
package com.solnerio.db;

public class MllChatCallPhone {
	
	private String callAvatar;
	
	private String callNickName;
	
	private String callPhone;
	
	/**
	 * Text form of the millisecond time that addMllChatCallPhone stores; a value set here is not
	 * used on insert.
	 */
	private String callDate;
	
	private String username;

	public String getCallAvatar() {
		return callAvatar;
	}

	public void setCallAvatar(String callAvatar) {
		this.callAvatar = callAvatar;
	}

	public String getCallNickName() {
		return callNickName;
	}

	public void setCallNickName(String callNickName) {
		this.callNickName = callNickName;
	}

	public String getCallPhone() {
		return callPhone;
	}

	public void setCallPhone(String callPhone) {
		this.callPhone = callPhone;
	}

	public String getCallDate() {
		return callDate;
	}

	public void setCallDate(String callDate) {
		this.callDate = callDate;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
	
	

	
}
