/*
 * Lets a database definition build its schema, upgrade between versions, and receive the opened
 * SQLiteDatabase through setSQLiteDatabase.
 */
package com.solnerio.sdk.intercallback;

import android.database.sqlite.SQLiteDatabase;

/**
 * The schema side of a database: what to create, how to upgrade, and where the opened database
 * goes.
 */
public interface SqliteInterface {

	void onCreate(SQLiteDatabase db);

	void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	void setSQLiteDatabase(SQLiteDatabase db);
}
