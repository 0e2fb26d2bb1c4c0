/*
 * Schema for the main local database. onCreate builds every table in one pass for a fresh file,
 * and onUpgrade applies version-specific changes to an existing one. setSQLiteDatabase keeps the
 * handle that DBOpenHelper passes in after opening.
 */
package com.solnerio.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solnerio.sdk.db.BaseDB;
import com.solnerio.sdk.utils.LogUtil;

/**
 * 数据库设计
 */
public class MainDB extends BaseDB {

	private final Context context;

	public MainDB(String dbName, int version, Context context) {
		this.DBName = dbName;
		this.VERSION = version;
		this.context = context;
	}

	/**
	 * 涉及到的表
	 * 
	 * city 城市列表
	 * 
	 * User 当前用户
	 * 
	 * search 搜索记录
	 */

	// 创建所有表
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The six tables are created in order: city, User, search, Mycollect, LastUser and voice.
		// An execSQL failure throws and stops every later statement.
		String sql = "create table city(" + "p varchar(50) , " + "n varchar(50),"
				+ "i varchar(50)," + "v varchar(50) "+ ")";
		db.execSQL(sql);
		// 用户
		sql = "create table User(" + "error varchar(25) , " + "msg varchar(50),"
				+ "alias varchar(50)," + "mobile_phone varchar(50),"
				+ "userName varchar(50)," + "avatar varchar(250)," + "token varchar(250),"+
				"sex varchar(50),"+
				"user_id varchar(50)"+")";
		db.execSQL(sql);
		// 搜索记录
		sql = "create table search(" + "key varchar(500) , " + "time long "
				+ ")";
		db.execSQL(sql);
		//我的收藏
		sql = "create table Mycollect(" + "userid varchar(250), "+
				"goodsid varchar(250)"+")";
		db.execSQL(sql);

		//上次登录用户
		sql = "create table LastUser(" + "username, "+
				"usermobile"+")";
		// LastUser's two columns declare no type, which SQLite accepts.
		db.execSQL(sql);


		//消息声音和ID
		sql = "create table voice(" +"voiceid varchar(250),isunread varchar(50)" +")";
		db.execSQL(sql);


	}

	// 数据库升级
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.i(context, TAG, "==>数据库升级到了：" + newVersion, true);
		// Dispatch is on the target version only, so only an upgrade whose new version is 3
		// changes the schema; every other target just logs.
		switch (newVersion) {
		case 3:
			try {
				String sql;
				sql = "create table voice(" +"voiceid varchar(250),isunread varchar(50)" +")";
				db.execSQL(sql);
				// This adds usermobile to a LastUser table that already holds username.
				sql = "ALTER TABLE LastUser ADD COLUMN usermobile";
				db.execSQL(sql);
			} catch (Exception e) {
				// Trace: if LastUser does not exist, voice is created first, then the ALTER fails
				// with "no such table". This branch then creates LastUser with both columns, and
				// the guarded voice statement finds the table and does nothing. Any other failure
				// is caught and no further step runs.
				if(e.getMessage().contains("no such table")){
					db.execSQL("CREATE TABLE LastUser (username,usermobile)");
					db.execSQL("create table if not exists voice(" +"voiceid varchar(250),isunread varchar(50)" +")");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setSQLiteDatabase(SQLiteDatabase dbinstance) {
		this.dbinstance = dbinstance;
	}

}
