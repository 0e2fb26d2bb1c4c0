package com.rallelin.core.setting;

/**
 * 登陆配置。host同时是XMPP服务名和HTTP接口的主机；dbPathAndName为空时使用内存数据库。
 */
public class MllChatSetting {

	private String host = "app.homestore.example";
	private int port = 5222;
	private String username;
	private String password;
	private String token;
	private String resouce = "Android";
	private String dbPathAndName;
	private boolean anonymously;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getResouce() {
		return resouce;
	}

	public void setResouce(String resouce) {
		this.resouce = resouce;
	}

	public String getDbPathAndName() {
		return dbPathAndName;
	}

	public void setDbPathAndName(String dbPathAndName) {
		this.dbPathAndName = dbPathAndName;
	}

	public boolean isAnonymously() {
		return anonymously;
	}

	public void setAnonymously(boolean anonymously) {
		this.anonymously = anonymously;
	}
}
