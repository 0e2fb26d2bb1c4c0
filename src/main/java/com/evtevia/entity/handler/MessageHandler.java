package com.evtevia.entity.handler;

import com.evtevia.entity.Message;
import com.evtevia.gen.GreenDaoManager;
import com.evtevia.gen.MessageDao;

import java.util.List;

/**
 * 本地消息库的读写
 */
public class MessageHandler {

    private static MessageDao dao() {
        return GreenDaoManager.getInstance().getSession().getMessageDao();
    }

    public static Message getMessageById(String messageId) {
        return dao().queryBuilder().where(MessageDao.Properties.MessageId.eq(messageId)).limit(1).unique();
    }

    /**
     * Inserts a new message, or updates the stored row of a message read from the store.
     */
    public static void saveMessage(Message message) {
        dao().save(message);
    }

    /**
     * Every stored message, oldest first.
     */
    public static List<Message> getAllMessages() {
        return dao().queryBuilder().orderAsc(MessageDao.Properties.SentTime, MessageDao.Properties.Id).list();
    }
}
