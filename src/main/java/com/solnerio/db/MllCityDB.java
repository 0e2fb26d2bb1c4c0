/*
 * Defines the local SQLite schema on top of BaseDB. The constructor fills the inherited name and
 * version fields that the open helper reads, and onCreate builds the city, User, search and
 * Mycollect tables. setSQLiteDatabase keeps the opened handle.
 */
package com.solnerio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solnerio.sdk.db.BaseDB;
import com.solnerio.sdk.utils.LogUtil;

public class MllCityDB extends BaseDB {

	private Context mContext;

	public MllCityDB(String DBName, int DBVersion, Context context) {
		super();
		this.DBName = DBName;
		this.VERSION = DBVersion;
		this.mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table city(p varchar(50) , n varchar(50),i varchar(50),v varchar(50) )";
		String usersql = "create table User(error varchar(25) , msg varchar(50),alias varchar(50),mobile_phone varchar(50),userName varchar(50)"
				+ ",avatar varchar(250),token varchar(250),sex varchar(50),user_id varchar(50))";
		String sql2 = "create table search(key varchar(500) , time long )";
		String sql3 = "create table Mycollect(userid varchar(250), goodsid varchar(250))";
		// All four tables are created in one onCreate pass, which an open helper runs only when
		// the database file is new.
		db.execSQL(sql);
		db.execSQL(usersql);
		db.execSQL(sql2);
		db.execSQL(sql3);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades only log the new version, so existing tables keep their columns.
		LogUtil.i(mContext, TAG, "==>数据库升级到了：" + newVersion, true);

	}

	@Override
	public void setSQLiteDatabase(SQLiteDatabase db) {
		this.dbinstance = db;

	}

}
