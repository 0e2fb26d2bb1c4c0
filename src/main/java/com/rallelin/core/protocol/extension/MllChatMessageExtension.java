package com.rallelin.core.protocol.extension;

import org.jivesoftware.smack.packet.DefaultPacketExtension;

/**
 * 消息类型扩展: &lt;mType xmlns="jabber:client"&gt;&lt;value&gt;类型&lt;/value&gt;&lt;/mType&gt;
 */
public class MllChatMessageExtension extends DefaultPacketExtension {

	public MllChatMessageExtension(int type) {
		super("mType", "jabber:client");
		setValue("value", String.valueOf(type));
	}
}
