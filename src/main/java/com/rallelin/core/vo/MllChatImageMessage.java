/*
 * Adds a local image path to the inherited message fields and has no logic of its own.
 */
package com.rallelin.core.vo;

/**
 * 图片消息，filePath为本地图片，上传后body为图片地址
 */
public class MllChatImageMessage extends MllChatMessage {

	private static final long serialVersionUID = 1L;

	private String filePath;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
