/*
 * Keeps app-local data in one SQLite database reached through a lazily built singleton: city
 * codes, the stored user record, search history, Mycollect goodsid lists per userid, the last
 * user, chat drafts and call records. All methods work on the static dbInsDatabase taken from
 * UILApplication.databaseHelper when the first instance is made, and the null-checked readers fall
 * back to empty or null results when it is missing. Writes that replace data (user, search key,
 * Mycollect) run delete then insert in one transaction. The LastUser, LastDraft and
 * MllChatCallPhoneInfo tables are created on demand when a statement reports "no such table".
 */
package com.solnerio.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mlllogin.bean.SearchKeyBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.ui.UILApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLLCityDBDAO {

	/**
	 * Created lazily by getInstanceDao, which holds the class lock so only one instance is ever
	 * made.
	 */
	private static  MLLCityDBDAO instance=null;

	/**
	 * Static, so it is read from UILApplication.databaseHelper.dbinstance only when the first
	 * instance is built, then shared by every method.
	 */
	private static SQLiteDatabase dbInsDatabase=null;

	private MLLCityDBDAO() {
		if (dbInsDatabase==null) {
			dbInsDatabase = UILApplication.databaseHelper.dbinstance;
		}
	}

	/**
	 * 获取MLLCityDBDAO单例
	 */
	public static synchronized MLLCityDBDAO getInstanceDao() {
		if (instance==null) {
			instance = new MLLCityDBDAO();
		}
		return instance;
	}

	/**
	 * 插入city表
	 * @param citys
	 */
	public void insertData(List<CityListBean.City> citys) {
		// Each city becomes one row with columns i, n, p and v; a failed insert returns -1 and the
		// loop carries on with the next city.
		for (CityListBean.City city : citys) {
			ContentValues values=new ContentValues();
			values.put("i", city.getI());
			values.put("n", city.getN());
			values.put("p", city.getP());
			values.put("v", city.getV());
			dbInsDatabase.insert("city", "i=? and n=? and p=? and v=?", values);
		}
	}

	/**
	 * 通过城市名称查城市id
	 * @param name 城市名称
	 */
	public String getCityCodeString(String name){
		// Stays null when no row has n equal to name or there is no database; with several matches
		// the loop leaves the i of the last row read.
		String cityCodeID = null;
		if (dbInsDatabase != null) {
			Cursor cursor=dbInsDatabase.query("city", null, "n=?",
					new String[]{name}, null, null, null);
			if (cursor!=null) {
				try {
					while (cursor.moveToNext()) {
						cityCodeID = cursor.getString(cursor.getColumnIndex("i"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					cursor.close();
				}
			}
		}
		return cityCodeID;
	}


	/**
	 * 查詢用戶信息
	 */
	public SecurityCodeBean QueryUser(){
		// Reads the whole User table: with no rows the result stays null, with several it is built
		// from the last row read.
		SecurityCodeBean securityCodeBean=null;
		if (dbInsDatabase != null) {
			Cursor cursor=dbInsDatabase.query("User", null, null,
					null, null, null, null);
			if (cursor!=null) {
				try {
					while (cursor.moveToNext()) {
						securityCodeBean=new SecurityCodeBean();
						String error = cursor.getString(cursor.getColumnIndex("error"));
						String msg = cursor.getString(cursor.getColumnIndex("msg"));
						String alias = cursor.getString(cursor.getColumnIndex("alias"));
						String mobile_phone = cursor.getString(cursor.getColumnIndex("mobile_phone"));
						String userName = cursor.getString(cursor.getColumnIndex("userName"));
						String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
						String token = cursor.getString(cursor.getColumnIndex("token"));
						String sex = cursor.getString(cursor.getColumnIndex("sex"));
						String user_id = cursor.getString(cursor.getColumnIndex("user_id"));

						securityCodeBean.setError(error);
						securityCodeBean.setMsg(msg);
						securityCodeBean.setAlias(alias);
						securityCodeBean.setMobile_phone(mobile_phone);
						securityCodeBean.setUserName(userName);
						securityCodeBean.setAvatar(avatar);
						securityCodeBean.setToken(token);
						securityCodeBean.setSex(sex);
						securityCodeBean.setUser_id(user_id);

					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					cursor.close();
				}
			}
		}
		return securityCodeBean;
	}

	/**
	 * 插入用户信息
	 */
	public int insertUser(SecurityCodeBean securityCodeBean) {
		// Returns the new row id cast to int, -1 if the insert fails, or 0 when there is no
		// database; securityCodeBean must not be null.
		int id=0;
		if (dbInsDatabase != null) {
			ContentValues values=new ContentValues();
			values.put("error",securityCodeBean.getError());
			values.put("msg",securityCodeBean.getMsg());
			values.put("alias",securityCodeBean.getAlias());
			values.put("mobile_phone",securityCodeBean.getMobile_phone());
			values.put("userName",securityCodeBean.getUserName());
			values.put("avatar",securityCodeBean.getAvatar());
			values.put("token",securityCodeBean.getToken());
			values.put("sex",securityCodeBean.getSex());
			values.put("user_id",securityCodeBean.getUser_id());
			id=(int) dbInsDatabase.insert("User", "error=? and msg=? and alias=? and mobile_phone=? and userName=? and avatar=? and token=? and sex=? and  user_id=?", values);
		}
		return id;
	}

	/**
	 * 删除User表数据，然后写入新数据
	 * @param securityCodeBean
	 */
	public int UpdateUser(SecurityCodeBean securityCodeBean) {
		int id=0;
		// Delete and insert share one transaction: if either throws, setTransactionSuccessful is
		// skipped and endTransaction rolls back, so the old user row stays and 0 is returned.
		dbInsDatabase.beginTransaction();
		try {
			dbInsDatabase.delete("User", null, null);
			id=insertUser(securityCodeBean);
			dbInsDatabase.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			dbInsDatabase.endTransaction();
		}

		return id;
	}

	/**
	 * 修改用户名
	 * @param user_id
	 * @param alias
	 */
	public int UpdateUserNameById(String user_id, String alias){
		ContentValues cv = new ContentValues();
		cv.put("alias", alias);
		// Returns the number of rows changed; a null user_id becomes the text "null" here instead
		// of binding SQL NULL.
		String[] wheres = {String.valueOf(user_id)};
		int num = dbInsDatabase.update("User", cv,"user_id=?",wheres);
		return num;
	}

	/**
	 * 修改用户性别
	 * @param user_id
	 * @param sex
	 */
	public int UpdateUserSexById(String user_id, String sex){
		ContentValues cv = new ContentValues();
		cv.put("sex", sex);
		// Matches rows the same way as UpdateUserNameById and returns how many rows got the new
		// sex.
		String[] wheres = {String.valueOf(user_id)};
		int num = dbInsDatabase.update("User", cv,"user_id=?",wheres);
		return num;
	}

	/**删除用户数据*/
	public int deleteUser() {
		int id=0;
		dbInsDatabase.delete("User", null, null);
		return id;
	}


	/**插入搜搜历史表
	 * @param searchKeyBean
	 */
	public void insertSearch(SearchKeyBean searchKeyBean) {
		// Deleting the old row for the same key first keeps each key once with its newest time:
		// searching sofa at 100, lamp at 200, then sofa at 300 leaves sofa 300 ahead of lamp 200
		// in getSearch.
		if (searchKeyBean != null) {
			ContentValues values=new ContentValues();
			values.put("key", searchKeyBean.key);
			values.put("time",  searchKeyBean.time);
			// If the insert throws, the delete done just before it is rolled back too.
			dbInsDatabase.beginTransaction();
			try {
				delSearchByKey(searchKeyBean.key);
				dbInsDatabase.insert("search", "key=? and time=?", values);
				dbInsDatabase.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				dbInsDatabase.endTransaction();
			}

		}
	}

	/**查询搜索历史表
	 */
	public List<SearchKeyBean> getSearch(){
		// Ordered newest first by time; an empty list, never null, when nothing is stored or there
		// is no database.
		List<SearchKeyBean> searchKeyBeans=new ArrayList<SearchKeyBean>();
		if (dbInsDatabase != null) {
			Cursor cursor=dbInsDatabase.query("search", null, null,
					null, null, null, "time desc");
			if (cursor!=null) {
				try {
					while (cursor.moveToNext()) {
						SearchKeyBean searchKeyBean=new SearchKeyBean();
						searchKeyBean.key = cursor.getString(cursor.getColumnIndex("key"));
						searchKeyBean.time = cursor.getLong(cursor.getColumnIndex("time"));
						searchKeyBeans.add(searchKeyBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					cursor.close();
				}
			}
		}
		return searchKeyBeans;
	}

	/**通过key删除SearchKeyBean
	 * @param key
	 */
	public void delSearchByKey(String key){
		// insertSearch calls this inside its transaction, so there the delete commits or rolls
		// back together with the insert.
		dbInsDatabase.delete("search", "key=?", new String[] {key });
	}

	/**清空所有的历史记录
	 *
	 */
	public void cleanSearchHistory() {
		dbInsDatabase.delete("search", null, null);
	}

	/**添加
	 * 收藏
	 */
	public void addMycollect(List<String> list,String deviceId) {
		// Replaces the whole goodsid list of this userid: old rows go first, then one row per list
		// entry; any exception, such as a null list, rolls back so the previous list stays.
		dbInsDatabase.beginTransaction();
		try {
			String s = "delete from Mycollect where userid=?";
			dbInsDatabase.execSQL(s, new Object[]{deviceId});
			for (String in : list) {
				String s1 = "insert into Mycollect(goodsid,userid) values(?,?)";
				dbInsDatabase.execSQL(s1, new Object[]{in, deviceId});

			}
			dbInsDatabase.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			dbInsDatabase.endTransaction();
		}
	}

	/**删除
	 * 收藏
	 */
	public void delMycollect(String  deviceId) {
		String s = "delete from Mycollect where userid=?";
		dbInsDatabase.execSQL(s, new Object[]{deviceId});
	}

	/**h获取
	 * 收藏
	 */
	public List<String> getMycollect(String  deviceId) {
		// Returns goodsid values in the order the query yields them, or an empty list when the
		// userid has none.
		List<String> strings = new ArrayList<>();
		String  s="SELECT * FROM  Mycollect where userid=?";
		Cursor mycollection = dbInsDatabase.rawQuery(s, new String[]{deviceId});
		while(mycollection.moveToNext()){
			String ps = mycollection.getString(mycollection.getColumnIndex("goodsid"));
			strings.add(ps);
		}
		mycollection.close();
		return strings;
	}

	/**
	 * 判断是否又城市信息
	 */
	public boolean hasCityInfo(){
		// True once the city table holds at least one row; false when it is empty or there is no
		// database.
		boolean b = false;
		if (dbInsDatabase  != null){
			Cursor cursor = dbInsDatabase.query("city", null, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0){
				b = true;
			}else {
				b = false;
			}
			cursor.close();
		}
		return b;
	}

	public int addMllChatCallPhone(MllChatCallPhone mllChatCallPhone) {
		// callDate is set to the current time in milliseconds, not taken from the argument.
		int id=0;
		if (dbInsDatabase != null) {
			try {
				ContentValues values=new ContentValues();
				values.put("callAvatar",mllChatCallPhone.getCallAvatar());
				values.put("callNickName",mllChatCallPhone.getCallNickName());
				values.put("callPhone",mllChatCallPhone.getCallPhone());
				values.put("callDate", System.currentTimeMillis());
				values.put("username", mllChatCallPhone.getUsername());
				id=(int) dbInsDatabase.insertOrThrow("MllChatCallPhoneInfo", "callAvatar=? and callNickName=? and callPhone=? and callDate=? and username=?", values);
			} catch (Exception e) {
				// create the table on first use, then retry
				if (e.getMessage().contains("no such table")) {
					dbInsDatabase.execSQL("CREATE TABLE MllChatCallPhoneInfo (callAvatar,callNickName,callPhone,callDate,username);");
					addMllChatCallPhone(mllChatCallPhone);
				}
			}
		}
		return id;
	}

	public int addLastUser(String username) {
		// LastUser is append-only and getLastUser reads its last row, so a name equal to that row
		// returns 1 with no write: with rows a then b, adding b writes nothing, adding a appends a
		// and makes it last. username must not be null.
		String lstu = getLastUser();
		int result = 0;
		if (username.equals(lstu))
			result=1;
		else {
			if (dbInsDatabase != null) {
				try {
					ContentValues values=new ContentValues();
					values.put("username",username);
					result=(int) dbInsDatabase.insert("LastUser", "username=?", values);
				} catch (Exception e) {
					if (e.getMessage().contains("no such table")) {
						dbInsDatabase.execSQL("CREATE TABLE LastUser (username);");
						addLastUser(username);
					}
				}
			}
		}
		return result;
	}

	public int addDraftByChatRoomID(String roomId,String draft) {
		int result = 0;
		try {
			ContentValues values=new ContentValues();
			values.put("chatRoomID",roomId);
			values.put("draft",draft);
			// Appends a row even when the room already has drafts; the readers below take the last
			// row per room as its current draft.
			result=(int) dbInsDatabase.insert("LastDraft", "chatRoomID=? and draft=?", values);
		} catch (Exception e) {
			if (e.getMessage().contains("no such table")) {
				dbInsDatabase.execSQL("CREATE TABLE LastDraft (chatRoomID,draft);");
				addDraftByChatRoomID(roomId,draft);
			}
		}
		return result;
	}

	public void deleteDraftByChatRoomID(String roomId){
		try {
			// Removes every draft row of the room; errors are only printed.
			dbInsDatabase.execSQL("delete from LastDraft where chatRoomID= ?", new Object[]{roomId});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getLastDraftByChatRoomID(String roomId){
		// Stays an empty string when the room has no draft or the table is missing; otherwise the
		// loop keeps the draft of the last matching row.
		String draft = "";
		Cursor rawQuery = null;
		try {
			rawQuery = dbInsDatabase.rawQuery("SELECT draft FROM LastDraft where chatRoomID=?", new String[]{roomId});
			while(rawQuery.moveToNext()) {
				draft = rawQuery.getString(rawQuery.getColumnIndex("draft"));
			}
		} catch (Exception e) {
			if (e.getMessage().contains("no such table")) {
				// A missing table is created here so later writes find it; the call still returns
				// the empty default.
				dbInsDatabase.execSQL("CREATE TABLE LastDraft (chatRoomID,draft);");
			}
			e.printStackTrace();
		}finally {
			if (rawQuery != null)
				rawQuery.close();
		}

		return draft;
	}

	public Map<String ,String> getAllLastDraftByChatRoomID(){
		Cursor rawQuery = null;
		// Later rows overwrite earlier ones for the same chatRoomID, so each room maps to its
		// newest draft: rows (r1, hi) then (r1, hello) give r1 mapped to hello.
		Map<String, String> result = new HashMap<>();
		try {
			rawQuery = dbInsDatabase.rawQuery("SELECT chatRoomID,draft FROM LastDraft", new String[]{});
			while(rawQuery.moveToNext()) {
				result.put(rawQuery.getString(rawQuery.getColumnIndex("chatRoomID")),rawQuery.getString(rawQuery.getColumnIndex("draft")));
			}
		} catch (Exception e) {
			if (e.getMessage().contains("no such table")) {
				dbInsDatabase.execSQL("CREATE TABLE LastDraft (chatRoomID,draft);");
			}
			e.printStackTrace();
		}finally {
			if (rawQuery != null)
				rawQuery.close();
		}

		return result;
	}

	public String getLastUser(){
		// Empty string when the table is empty or missing or there is no database; otherwise the
		// username of the last row read.
		String result = "";
		if (dbInsDatabase != null) {
			try {
				Cursor cursor=dbInsDatabase.rawQuery("SELECT * FROM LastUser", new String[]{});
				if (cursor!=null) {
					try {
						while (cursor.moveToNext()) {
							result = cursor.getString(cursor.getColumnIndex("username"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						cursor.close();
					}
				}
			} catch (Exception e) {
				if (e.getMessage().contains("no such table")) {
					dbInsDatabase.execSQL("CREATE TABLE LastUser (username);");

				}
			}
		}
		return result;
	}

	public List<MllChatCallPhone> getMllChatCallPhoneByUsername(String username) {
		// One MllChatCallPhone per row for this username, with callDate read back as text; an
		// empty list when there are none or the table was just created.
		List<MllChatCallPhone> result = new ArrayList<MllChatCallPhone>();
		if (dbInsDatabase != null) {
			try {
				Cursor cursor=dbInsDatabase.rawQuery("SELECT * FROM MllChatCallPhoneInfo where username = ?", new String[]{username});
				if (cursor!=null) {
					try {
						while (cursor.moveToNext()) {
							MllChatCallPhone m = new MllChatCallPhone();
							String callAvatar = cursor.getString(cursor.getColumnIndex("callAvatar"));
							String callNickName = cursor.getString(cursor.getColumnIndex("callNickName"));
							String callPhone = cursor.getString(cursor.getColumnIndex("callPhone"));
							String callDate = cursor.getString(cursor.getColumnIndex("callDate"));
							String u = cursor.getString(cursor.getColumnIndex("username"));
							m.setCallAvatar(callAvatar);
							m.setCallDate(callDate);
							m.setCallNickName(callNickName);
							m.setCallPhone(callPhone);
							m.setUsername(u);
							result.add(m);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						cursor.close();
					}
				}
			} catch (Exception e) {
				if (e.getMessage().contains("no such table")) {
					dbInsDatabase.execSQL("CREATE TABLE MllChatCallPhoneInfo (callAvatar,callNickName,callPhone,callDate,username);");

				}
			}
		}
		return result;
	
	}

}
