/*
 * Bridges SQLiteOpenHelper to a BaseDB. The first constructor opens the database at once and hands
 * the open handle to that BaseDB. Create and upgrade callbacks are passed on to it.
 */
package com.solnerio.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnerio.sdk.db.BaseDB;
import com.solnerio.sdk.intercallback.SqliteInterface;

public class DBOpenHelper extends SQLiteOpenHelper{
	private BaseDB baseDb;
	
	public DBOpenHelper(Context context, SQLiteDatabase.CursorFactory factory, SqliteInterface baseDb) {
		// The interface argument must really be a BaseDB, because its name and version are read
		// through a cast; any other implementation throws ClassCastException.
		this(context,((BaseDB)baseDb).DBName,factory, ((BaseDB)baseDb).VERSION);
		// This must be set before the database is opened on the next line, because opening may
		// call onCreate or onUpgrade, and both skip all work while baseDb is null.
		this.baseDb = ((BaseDB)baseDb);
		SQLiteDatabase db = this.getReadableDatabase();
		this.baseDb.setSQLiteDatabase(db);
	}

	/**
	 * Used on its own, this constructor leaves baseDb null, so table creation and upgrades do
	 * nothing.
	 */
	public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		if(null != baseDb){
			baseDb.onCreate(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(null != baseDb){
			baseDb.onUpgrade(db, oldVersion, newVersion);
		}
	}

}
