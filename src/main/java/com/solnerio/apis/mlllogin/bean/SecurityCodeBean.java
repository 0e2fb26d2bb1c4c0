/*
 * Carries the login answer: the error code and message, then the user's id, names, phone, avatar,
 * sex and token. Flags in it tell the caller to show a picture captcha or to bind a phone first.
 * The same object is the row kept in the User table.
 */
package com.solnerio.apis.mlllogin.bean;

import com.solnerio.apis.BaseBean;

/**
 * The logged-in user as the login answer gives it and as the User table stores it.
 */
public class SecurityCodeBean extends BaseBean {

	/**
	 * A string, so checks on it compare text, not numbers.
	 */
	public String error;
	public String msg;
	public String alias;
	public String mobile_phone;
	public String userName;
	public String avatar;
	/**
	 * Held as plain text like every other field here.
	 */
	public String token;
	public String sex;
	public String user_id;
	/** "1" when the server asks for a picture captcha first. */
	public String chapterFlag;
	/** 1 or 2 when the account must bind a phone. */
	public int bindCode;
	/**
	 * Has no getter or setter, so it is read through the public field; as an int it reads 0 when
	 * the key is missing.
	 */
	public int bindingFlag;

	/**
	 * The accessors just read and write the public fields, so both ways of access see the same
	 * value.
	 */
	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
