package com.evtevia.entity;

import com.rallelin.sdk.util.UUIDGenerator;

import java.io.Serializable;

/**
 * 聊天消息（本地消息库的一行）
 * direction: 1 发出, 2 收到; type: 1 文字, 2 图片, 3 语音, 4 商品, 5 系统通知, 6 请求客服;
 * sentStatus: 1 发送中, 2 成功, 3 失败
 */
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    public Long id;
    public String messageId;
    public String content;
    public long sentTime;
    public String sender;
    public String receiver;
    public int direction;
    public int type;
    public boolean read;
    public int sentStatus;
    public boolean showTime;

    /**
     * A new outgoing message: a fresh messageId (also the packet id), sent now, read, sending.
     */
    public static Message obtain(String content) {
        Message message = new Message();
        message.messageId = UUIDGenerator.getUUID();
        message.content = content;
        message.sentTime = System.currentTimeMillis();
        message.direction = 1;
        message.type = 1;
        message.read = true;
        message.sentStatus = 1;
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSender() {
        return sender;
    }

    public long getSentTime() {
        return sentTime;
    }

    /**
     * 消息摘要
     */
    public String getAcr() {
        switch (type) {
            case 2:
                return "[图片]";
            case 3:
                return "[语音]";
            case 4:
                return "[商品]";
            default:
                return content;
        }
    }
}
