/*
 * Maps MessageInfo objects to rows of MESSAGE_DRAFT, which has three columns: an autoincrement _id
 * key, CONTENT and ROOM_ID. The entity's time value serves as the row key, its name fills CONTENT
 * and its desc fills ROOM_ID, both when binding statements and when reading cursors. DaoMaster
 * calls createTable and dropTable. greenDAO calls the bindValues methods for inserts and updates,
 * and the read methods when it turns query results into entities.
 */
package com.solnerio.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnerio.entity.message.MessageInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_DRAFT".
 */

public class MessageDraftDao extends AbstractDao<MessageInfo, Long> {

    public static final String TABLENAME = "MESSAGE_DRAFT";

    /**
     * Properties of entity MessageInfo.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "", true, "");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property RoomId = new Property(2, String.class, "roomId", false, "ROOM_ID");
    }


    public MessageDraftDao(DaoConfig config) {
        super(config);
    }

    public MessageDraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MESSAGE_DRAFT"
        // (...), so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_DRAFT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONTENT\" TEXT," +
                "\"ROOM_ID\" TEXT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_DRAFT\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageInfo entity) {
        // Clearing first matters because greenDAO reuses statements: a null field is skipped
        // below, so without this the previous entity's value would stay bound instead of NULL.
        stmt.clearBindings();

        Long time = entity.getTime();
        if (time != null) {
            // Index 1 is the _id column; leaving it unbound on insert lets SQLite assign the next
            // autoincrement id.
            stmt.bindLong(1, time);
        }

        String content = entity.getName();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String roomId = entity.getDesc();
        if (roomId != null) {
            stmt.bindString(3, roomId);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, done through greenDAO's database abstraction;
     * the two must keep the same column order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageInfo entity) {
        stmt.clearBindings();

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(1, time);
        }

        String content = entity.getName();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String roomId = entity.getDesc();
        if (roomId != null) {
            stmt.bindString(3, roomId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor; it is nonzero when the
        // row sits inside a wider result such as a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageInfo readEntity(Cursor cursor, int offset) {
        MessageInfo entity = new MessageInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // roomId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageInfo entity, int offset) {
        // Fills an existing object in place, in the same column order as the constructor-based
        // readEntity.
        entity.setTime(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageInfo entity, long rowId) {
        // Writes the SQLite-assigned row id back into the entity. For example, the first insert
        // into an empty table gives rowId 1, after which hasKey returns true and later updates
        // target that row.
        entity.setTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageInfo entity) {
        return entity != null ? entity.getTime() : null;
    }

    @Override
    public boolean hasKey(MessageInfo entity) {
        // Unlike getKey, this throws on a null entity.
        return entity.getTime() != null;
    }

}
