package com.evtevia.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evtevia.entity.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE".
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageId = new Property(1, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property SentTime = new Property(3, long.class, "sentTime", false, "SENT_TIME");
        public final static Property Sender = new Property(4, String.class, "sender", false, "SENDER");
        public final static Property Receiver = new Property(5, String.class, "receiver", false, "RECEIVER");
        public final static Property Direction = new Property(6, int.class, "direction", false, "DIRECTION");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property Read = new Property(8, boolean.class, "read", false, "READ");
        public final static Property SentStatus = new Property(9, int.class, "sentStatus", false, "SENT_STATUS");
        public final static Property ShowTime = new Property(10, boolean.class, "showTime", false, "SHOW_TIME");
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MESSAGE_ID\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"SENT_TIME\" INTEGER NOT NULL ," +
                "\"SENDER\" TEXT," +
                "\"RECEIVER\" TEXT," +
                "\"DIRECTION\" INTEGER NOT NULL ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"READ\" INTEGER NOT NULL ," +
                "\"SENT_STATUS\" INTEGER NOT NULL ," +
                "\"SHOW_TIME\" INTEGER NOT NULL );");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGE_MESSAGE_ID ON \"MESSAGE\" (\"MESSAGE_ID\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.messageId != null) {
            stmt.bindString(2, entity.messageId);
        }
        if (entity.content != null) {
            stmt.bindString(3, entity.content);
        }
        stmt.bindLong(4, entity.sentTime);
        if (entity.sender != null) {
            stmt.bindString(5, entity.sender);
        }
        if (entity.receiver != null) {
            stmt.bindString(6, entity.receiver);
        }
        stmt.bindLong(7, entity.direction);
        stmt.bindLong(8, entity.type);
        stmt.bindLong(9, entity.read ? 1L : 0L);
        stmt.bindLong(10, entity.sentStatus);
        stmt.bindLong(11, entity.showTime ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.messageId != null) {
            stmt.bindString(2, entity.messageId);
        }
        if (entity.content != null) {
            stmt.bindString(3, entity.content);
        }
        stmt.bindLong(4, entity.sentTime);
        if (entity.sender != null) {
            stmt.bindString(5, entity.sender);
        }
        if (entity.receiver != null) {
            stmt.bindString(6, entity.receiver);
        }
        stmt.bindLong(7, entity.direction);
        stmt.bindLong(8, entity.type);
        stmt.bindLong(9, entity.read ? 1L : 0L);
        stmt.bindLong(10, entity.sentStatus);
        stmt.bindLong(11, entity.showTime ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        Message entity = new Message();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.messageId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.content = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.sentTime = cursor.getLong(offset + 3);
        entity.sender = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.receiver = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.direction = cursor.getInt(offset + 6);
        entity.type = cursor.getInt(offset + 7);
        entity.read = cursor.getShort(offset + 8) != 0;
        entity.sentStatus = cursor.getInt(offset + 9);
        entity.showTime = cursor.getShort(offset + 10) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Message entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Message entity) {
        return entity.id != null;
    }
}
