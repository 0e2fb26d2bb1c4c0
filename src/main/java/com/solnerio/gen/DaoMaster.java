/*
 * Builds and manages the greenDAO schema for the single MESSAGE_DRAFT table. DaoMaster wraps an
 * open database at schema version 1, registers MessageDraftDao's configuration, and hands out
 * DaoSession objects built from that shared configuration map. The nested SchemaOpenHelper creates
 * the tables when the database file is first created. DevOpenHelper handles an upgrade by dropping
 * every table and recreating it, so stored drafts do not survive a version bump. newDevSession
 * chains these steps: open helper, writable database, master, then session.
 */
package com.solnerio.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both open helpers and to AbstractDaoMaster; raising it makes
     * DevOpenHelper.onUpgrade run on existing databases, which empties the table.
     */
    public static final int schemaVersion = 1;

    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link SchemaOpenHelper#onCreate(Database)}
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MessageDraftDao.createTable(db, ifNotExists);
    }

    /**
     * Calls {@link #dropAllTables(Database, boolean)} in {@link DevOpenHelper#onUpgrade(Database, int, int)}
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        MessageDraftDao.dropTable(db, ifExists);
    }

    /**
     * Each call builds a new DevOpenHelper and opens the database through it rather than reusing
     * an earlier one.
     */
    public static DaoSession newDevSession(Context context, String name) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, name);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.createSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, schemaVersion);
        // Registration fills daoConfigMap, which createSession later reads; a DAO not registered
        // here has no entry for DaoSession to clone.
        registerDaoClass(MessageDraftDao.class);
    }

    public DaoSession createSession() {
        // Session scope makes the session cache entities by key, so repeated loads of one row
        // return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession createSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class DevOpenHelper extends SchemaOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + "" +
                    newVersion + " by dropping all tables");
            // ifExists is true so that a missing table does not make the drop fail before onCreate
            // recreates it.
            dropAllTables(db, true);
            onCreate(db);
        }

    }

    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, schemaVersion);
        }

        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, schemaVersion);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + schemaVersion);
            createAllTables(db, false);
        }
    }

}
