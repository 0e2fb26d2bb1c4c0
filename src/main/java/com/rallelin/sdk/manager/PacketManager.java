/*
 * Keeps outgoing packets that are still pending, by packet id, each wrapped in a Counter that
 * holds a send deadline and knows how to resend or report failure. The put methods build the right
 * Counter for a chat, system notification or presence and stamp its deadline from the current
 * time. Other code can scan the exposed map, compare deadlines and call retry or finish. remove
 * and removeAllMessage drop entries.
 */
package com.rallelin.sdk.manager;

import com.rallelin.sdk.manager.model.Counter;
import com.rallelin.sdk.manager.model.MessagePacketCounter;
import com.rallelin.sdk.manager.model.PresenceCounter;
import com.rallelin.sdk.manager.model.SystemNotificationPacketCounter;
import com.rallelin.sdk.model.Chat;
import com.rallelin.sdk.model.Presence;
import com.rallelin.sdk.model.SystemNotification;
import com.rallelin.sdk.netty.Connection;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 根据packetId保存packet，当收到服务器的ack时根据packetId，移除缓存的packet
 * 当packet过期时，进行重发
 */
public class PacketManager {

    /**
     * Concurrent map, so puts and removes may come from different threads. Null ids or counters
     * throw NullPointerException, and a repeated id replaces the earlier counter.
     */
    private final Map<String, Counter> container = new ConcurrentHashMap<String, Counter>();
    /**
     * Relative timeout in milliseconds, added to the current time. With 5000 and a clock of
     * 1,000,000, the deadline becomes 1,005,000.
     */
    private Long expireTime;
    private Connection connection;

    public PacketManager(Connection connection, Long expireTime) {
        this.expireTime = expireTime;
        this.connection = connection;
    }

    public void putMessage(String packetId, Chat chat) {
        MessagePacketCounter counter = new MessagePacketCounter(connection);
        counter.setChatPacket(chat);
        counter.setExpireTime(new Date().getTime() + expireTime);
        container.put(packetId, counter);
    }

    public void putNotifycationMessage(String packetId, SystemNotification systemNotification) {
        SystemNotificationPacketCounter counter = new SystemNotificationPacketCounter(connection);
        counter.setNotifycation(systemNotification);
        counter.setExpireTime(new Date().getTime() + expireTime);
        container.put(packetId, counter);
    }

    public void remove(String messageKey) {
        container.remove(messageKey);
    }

    public void removeAllMessage() {
        container.clear();
    }

    public Map<String, Counter> getContainer() {
        return container;
    }

    public Set<String> keySet() {
        return container.keySet();
    }

    public void putPresence(String packetId, Presence presencePacket) {
        PresenceCounter counter = new PresenceCounter(connection);
        counter.setExpireTime(new Date().getTime() + expireTime);
        container.put(packetId, counter);
    }
}
