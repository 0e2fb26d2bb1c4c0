/*
 * Schema for a separate user database with one table of user id and password, both declared not
 * null. Upgrades only log the new version and leave the schema unchanged.
 */
package com.solnerio.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solnerio.sdk.db.BaseDB;
import com.solnerio.sdk.utils.LogUtil;

public class UserDB extends BaseDB {
	
	private final Context context;
	
	public UserDB(String dbName, int version, Context context) {
		this.DBName = dbName;
		this.VERSION = version;
		this.context = context;
	}

	//创建表
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql;

		sql = "create table user("+"userId varchar(20) not null , password varchar(60) not null );";
		db.execSQL(sql);
	}

	//数据库升级
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.i(context, TAG, "==>数据库升级到了：" + newVersion,true);
	}
	
	@Override
	public void setSQLiteDatabase(SQLiteDatabase dbinstance) {
		// Keeps the handle that DBOpenHelper opens, in the field inherited from BaseDB.
		this.dbinstance = dbinstance;
	}

}
