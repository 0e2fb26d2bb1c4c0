package com.rallelin.core.manager;

/**
 * 当前时间，取MllChatManager与服务器同步的时间
 */
public class TimeManager {

	private static final TimeManager instance = new TimeManager();

	public static TimeManager getInstance() {
		return instance;
	}

	public long getCurrentTime() {
		return MllChatManager.getInstance().getCurrentDateTime();
	}
}
