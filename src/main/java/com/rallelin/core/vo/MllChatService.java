/*
 * Serializable bean holding one service contact's profile. It only stores and returns values, with
 * no validation and no derived fields.
 */
package com.rallelin.core.vo;

import java.io.Serializable;

/**
 * 客服(好友)资料，root为所属的当前登陆用户
 */
public class MllChatService implements Serializable {

	/**
	 * Because this stays at 1, adding or removing a field still lets objects serialized earlier
	 * load, and any new fields take their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String username;
	private String nickname;
	private String avatar;
	private String sex;
	/**
	 * An unset age reads as 0, so the int cannot tell an unknown age from zero.
	 */
	private int age;
	private String city;
	private String email;
	private String tel;
	private String experhanll;
	private String indiysignature;
	/**
	 * Both flags are false until set.
	 */
	private boolean fd;
	private boolean del;
	private String root;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getExperhanll() {
		return experhanll;
	}

	public void setExperhanll(String experhanll) {
		this.experhanll = experhanll;
	}

	public String getIndiysignature() {
		return indiysignature;
	}

	public void setIndiysignature(String indiysignature) {
		this.indiysignature = indiysignature;
	}

	public boolean isFd() {
		return fd;
	}

	public void setFd(boolean fd) {
		this.fd = fd;
	}

	public boolean isDel() {
		return del;
	}

	public void setDel(boolean del) {
		this.del = del;
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}
}
