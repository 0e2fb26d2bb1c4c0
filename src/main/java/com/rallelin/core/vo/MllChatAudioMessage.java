/*
 * Adds a local recording path to the inherited message fields and has no logic of its own.
 */
package com.rallelin.core.vo;

/**
 * 语音消息，filePath为本地录音，上传后body为语音地址
 */
public class MllChatAudioMessage extends MllChatMessage {

	private static final long serialVersionUID = 1L;

	private String filePath;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
