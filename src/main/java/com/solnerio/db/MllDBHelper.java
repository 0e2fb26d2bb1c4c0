/*
 * Bridges SQLiteOpenHelper to a BaseDB. The three-argument constructor takes the name and version
 * from the BaseDB, opens the database at once and hands the handle back, and onCreate and
 * onUpgrade forward to it.
 */
package com.solnerio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnerio.sdk.db.BaseDB;
import com.solnerio.sdk.intercallback.SqliteInterface;

public class MllDBHelper extends SQLiteOpenHelper {

	private BaseDB baseDB;

	private SQLiteDatabase db;

	public MllDBHelper(Context context, SQLiteDatabase.CursorFactory factory, SqliteInterface sqliteInterface) {
		this(context, ((BaseDB) sqliteInterface).DBName, factory, ((BaseDB) sqliteInterface).VERSION);
		// baseDB must be set before the database is opened, because opening may call onCreate or
		// onUpgrade, and those do nothing while it is null.
		baseDB = (BaseDB) sqliteInterface;

		db = getReadableDatabase();
		baseDB.setSQLiteDatabase(db);
	}

	public MllDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (baseDB != null) {
			baseDB.onCreate(db);
		}
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (baseDB != null) {
			baseDB.onUpgrade(db, oldVersion, newVersion);
		}
	}

}
