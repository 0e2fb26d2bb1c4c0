/*
 * Shared fields of a SqliteInterface database: file name, version and open handle; TAG resolves to
 * the concrete subclass's simple name.
 */
package com.solnerio.sdk.db;

import android.database.sqlite.SQLiteDatabase;

import com.solnerio.sdk.intercallback.SqliteInterface;

/**
 * A database's file name, schema version and, once opened, its handle.
 */
public abstract class BaseDB implements SqliteInterface {

	protected String TAG = getClass().getSimpleName();

	public String DBName;

	public int VERSION;

	public SQLiteDatabase dbinstance;
}
