/*
 * Local SQLite cache reached through one lazily created shared instance, covering cities, the
 * logged-in user, search history, each user's collected goods, call records, the last login, chat
 * drafts and voice unread flags. The database handle is taken once from the application's helper
 * and used by every method. Multi-step writes (replaceUser, saveSearchKey, saveCollection,
 * saveVoice) run inside a transaction that rolls back when an exception is thrown, and the
 * exception is swallowed. The call-record, LastUser and LastDraft tables are created on demand
 * when an operation reports "no such table". Readers that return one value keep the value from the
 * last row the cursor yields.
 */
package com.solnerio.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.solnerio.apis.mllcollect.bean.VoiceBean;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mlllogin.bean.SearchKeyBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalDataStore {
    /**
     * Static and shared, set once in the constructor from the application's database helper. If
     * that helper has no instance at that moment the field stays null, and the methods that test
     * for null then return empty, null or zero results.
     */
    private static SQLiteDatabase database;
    private static LocalDataStore instance;
    /**
     * Column names of the LastUser table, meant as the field argument of getLastUserField.
     */
    public static String COLUMN_USERNAME = "username";

    public static String COLUMN_USERMOBILE = "usermobile";

    private LocalDataStore() {
        if (null == database) database = UILApplication.databaseHelper.dbinstance;
    }

    /**
     * Synchronized so that two first callers cannot each build an instance and end up with
     * different stores.
     */
    public synchronized static LocalDataStore getInstance() {
        if (instance == null) {
            instance = new LocalDataStore();
        }
        return instance;
    }

    /**
     * 存储城市列表到数据库
     *
     * @param cities 城市列表JsonModel
     */
    public void saveCities(List<CityListBean.City> cities) {
        // Each city becomes a new row with columns i, n, p and v. Repeated calls add the rows
        // again, and hasCities only reports whether any row exists.
        for (CityListBean.City city : cities) {
            ContentValues values = new ContentValues();

            values.put("i", city.getI());
            values.put("n", city.getN());
            values.put("p", city.getP());
            values.put("v", city.getV());

            database.insert("city", "i=? and n=? and p=? and v=?", values);
        }
    }

    /**
     * 根据城市名查询城市编号
     *
     * @param cityName 城市名
     * @return 具有相同城市名的城市编号
     */
    public String getCityCode(String cityName) {
        String code = null;

        if (null == database)
            return code;

        // When several rows share the name, the loop keeps overwriting code, so the value from the
        // last row the cursor returns wins; no match leaves null.
        Cursor cursor = database.query("city", null, "n=?", new String[]{cityName}, null, null, null);
        if (null == cursor)
            return null;

        try {
            while (cursor.moveToNext()) {
                code = cursor.getString(cursor.getColumnIndex("i"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return code;
    }

    /**
     * Returns null when the database or cursor is null or the User table is empty, otherwise the
     * last row read. replaceUser empties the table before inserting, which leaves a single row.
     */
    public SecurityCodeBean getSavedUser() {
        if (null == database) return null;

        SecurityCodeBean localUser = null;

        Cursor cursor = database.query("User", null, null, null, null, null, null);

        if (null == cursor) return localUser;

        try {
            while (cursor.moveToNext()) {
                SecurityCodeBean user = new SecurityCodeBean();
                // a partly read row is still returned if reading fails
                localUser = user;

                user.error = cursor.getString(cursor.getColumnIndex("error"));
                user.msg = cursor.getString(cursor.getColumnIndex("msg"));
                user.alias = cursor.getString(cursor.getColumnIndex("alias"));
                user.mobile_phone = cursor.getString(cursor.getColumnIndex("mobile_phone"));
                user.userName = cursor.getString(cursor.getColumnIndex("userName"));
                user.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                user.token = cursor.getString(cursor.getColumnIndex("token"));
                user.sex = cursor.getString(cursor.getColumnIndex("sex"));
                user.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                Logger2.logVerbose("get useravatar", localUser.avatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return localUser;
    }

    //登录成功的用户信息存储
    public int saveUser(SecurityCodeBean user) {
        Logger2.logVerbose("insertUser", user.avatar);
        if (null == database) return 0;

        int result = 0;
        ContentValues values = new ContentValues();

        values.put("error", user.error);
        values.put("msg", user.msg);
        values.put("alias", user.alias);
        values.put("mobile_phone", user.mobile_phone);
        values.put("userName", user.userName);
        values.put("avatar", user.avatar);
        values.put("token", user.token);
        values.put("sex", user.sex);
        values.put("user_id", user.user_id);
        result = (int) database.insert("User", "error=? and msg=? and alias=? and mobile_phone=? and userName=? and avatar=? and token=? and sex=? and  user_id=?", values);
        return result;
    }

    /**
     * Delete and insert share one transaction: any exception skips setTransactionSuccessful, so
     * endTransaction rolls back, the previous user row stays and the caller gets 0. Locking on
     * this serializes concurrent replaceUser calls on the shared instance.
     */
    public int replaceUser(SecurityCodeBean user) {
        synchronized (this) {
            int result = 0;

            database.beginTransaction();

            try {
                database.delete("User", null, null);
                result = saveUser(user);

                database.setTransactionSuccessful();
            } catch (Exception exception) {

            } finally {
                database.endTransaction();
            }
            return result;
        }
    }


    /**
     * Returns the number of User rows changed, so 0 means no row had that user_id. String.valueOf
     * turns a null id into the text "null".
     */
    public int updateUserAlias(String user_id, String alias) {
        ContentValues values = new ContentValues();
        values.put("alias", alias);
        String whereClause = "user_id=?";
        String[] whereArgs = {String.valueOf(user_id)};
        int result = database.update("User", values, whereClause, whereArgs);
        return result;
    }

    /**
     * Same shape as updateUserAlias, writing the sex column instead.
     */
    public int updateUserSex(String user_id, String sex) {
        ContentValues values = new ContentValues();
        values.put("sex", sex);
        String whereClause = "user_id=?";
        String[] whereArgs = {String.valueOf(user_id)};
        int result = database.update("User", values, whereClause, whereArgs);
        return result;
    }


    /**
     * Removes every User row and returns how many were deleted; getSavedUser returns null
     * afterwards.
     */
    public int clearUsers() {
        return database.delete("User", null, null);
    }

    /**
     * 添加一个搜索关键词到数据库
     */
    public void saveSearchKey(SearchKeyBean bean) {

        if (null == bean) {
            return;
        }

        ContentValues values = new ContentValues();

        values.put("key", bean.key);
        values.put("time", bean.time);

        // Deleting the same key before inserting keeps one row per keyword with its newest time.
        // For example, saving "shoes" at time 100 and then at time 200 leaves a single row at 200,
        // which getSearchKeys lists first. An exception rolls both steps back.
        database.beginTransaction();

        try {
            deleteSearchKey(bean.key);
            database.insert("search", "key=? and time=?", values);

            database.setTransactionSuccessful();
        } catch (Exception exception) {

        } finally {
            database.endTransaction();
        }
    }

    public List<SearchKeyBean> getSearchKeys() {
        List<SearchKeyBean> result = new ArrayList<>();

        if (null == database) return result;

        // Ordered newest first by the stored time. The list is empty when the database or cursor
        // is null.
        Cursor cursor = database.query("search", null, null, null, null, null, "time desc");
        if (null == cursor) return result;

        try {
            while (cursor.moveToNext()) {
                SearchKeyBean searchKeyBean = new SearchKeyBean();

                searchKeyBean.key = cursor.getString(cursor.getColumnIndex("key"));
                searchKeyBean.time = cursor.getLong(cursor.getColumnIndex("time"));

                result.add(searchKeyBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return result;
    }

    /**
     * Removes every row whose key matches exactly; saveSearchKey calls it inside its own
     * transaction.
     */
    public void deleteSearchKey(String keyword) {
        database.delete("search", "key=?", new String[]{keyword});
    }

    public void clearSearchKeys() {
        database.delete("search", null, null);
    }

    /**
     * Replaces one user's whole goods list: the delete and every insert commit together, and an
     * exception rolls back to the previous list. An empty goodsIds clears that user's list, and
     * other users' rows are left untouched.
     */
    public void saveCollection(List<String> goodsIds, String userId) {
        database.beginTransaction();
        try {
            //先删除本地收藏列表
            String deleteCollect = "delete from Mycollect where userid=?";
            database.execSQL(deleteCollect, new Object[]{userId});
            //再将新的收藏列表放进数据库
            for (String goodsId : goodsIds) {
                String insertStr = "insert into Mycollect(goodsid,userid) values(?,?)";
                database.execSQL(insertStr, new Object[]{goodsId, userId});
            }

            database.setTransactionSuccessful();
        } catch (Exception exception) {

        } finally {
            database.endTransaction();
        }
    }

    public void clearCollection(String userId) {
        String deleteCollect = "delete from Mycollect where userid=?";
        database.execSQL(deleteCollect, new Object[]{userId});
    }

    /**
     * Returns the user's goods ids in cursor order, or an empty list when there are none.
     */
    public List<String> getCollection(String userId) {
        List<String> result = new ArrayList<>();

        String selectStr = "SELECT * FROM  Mycollect where userid=?";
        Cursor cursor = database.rawQuery(selectStr, new String[]{userId});
        while (cursor.moveToNext()) {
            result.add(cursor.getString(cursor.getColumnIndex("goodsid")));

        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return result;
    }

    /**
     * True when the city table holds at least one row. The finally block closes the cursor on
     * every path, including the early return.
     */
    public boolean hasCities() {
        Cursor cursor = null;
        boolean result = false;

        if (null == database) return result;

        try {
            cursor = database.query("city", null, null, null, null, null, null);
            if (null == cursor) return result;

            result = cursor.getCount() > 0;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return result;
    }

    public int saveCallRecord(CallRecord record) {
        int result = 0;

        if (null == database) return result;

        try {
            ContentValues values = new ContentValues();

            values.put("callAvatar", record.getAvatar());
            values.put("callNickName", record.getNickName());
            values.put("callPhone", record.getPhone());
            // The record's own date is not stored; callDate is always the current time in
            // milliseconds.
            values.put("callDate", System.currentTimeMillis());
            values.put("username", record.getUserName());

            result = (int) database.insert("MllChatCallPhoneInfo", "callAvatar=? and callNickName=? and callPhone=? and callDate=? and username=?", values);

            // the insert fails when the table is missing: create it and retry
            if (-1 == result) {
                // Makes up to three passes. A pass either finds the table present and does
                // nothing, or creates the table and, once it exists, returns the result of a fresh
                // saveCallRecord call. If every pass finds the table present, -1 is returned.
                for (int i = 0; i < 3; i++) {
                    if (callTableExists()) continue;

                    database.execSQL("CREATE TABLE MllChatCallPhoneInfo (callAvatar,callNickName,callPhone,callDate,username);");

                    if (callTableExists()) return saveCallRecord(record);
                }
            }
        } catch (Exception ee) {
            // When insert throws instead, the missing table is created and the save retried. This
            // call still returns 0, because result was never assigned.
            if (ee.getMessage().contains("no such table")) {
                database.execSQL("CREATE TABLE MllChatCallPhoneInfo (callAvatar,callNickName,callPhone,callDate,username);");

                saveCallRecord(record);
            }
        }

        return result;
    }

    /**
     * Counts sqlite_master entries of type table with this name and returns true for one or more;
     * false when the cursor yields no row.
     */
    private boolean callTableExists() {
        String sql = "select count(*) as c from sqlite_master where type ='table' and name ='MllChatCallPhoneInfo';";

        Cursor cursor = database.rawQuery(sql, null);

        if (cursor.moveToNext()) {
            return (cursor.getInt(0) > 0);
        }

        return false;
    }

    //保存上次登录的用户名和手机号
    public int saveLastUser(String username, String mobile) {
        int result = 0;

        String oldName = getLastUserField(COLUMN_USERNAME);
        String oldMobile = getLastUserField(COLUMN_USERMOBILE);

        if (username.equals(oldName) && mobile.equals(oldMobile)) return 1;

        if (null == database) return result;

        try {
            ContentValues values = new ContentValues();

            values.put("username", username);
            values.put("usermobile", mobile);

            result = (int) database.insert("LastUser", "username=? and usermobile=?", values);
        } catch (Exception ee) {
            // The missing table is created and the save retried, but the retry's result is not
            // returned, so this call gives 0.
            if (ee.getMessage().contains("no such table")) {
                database.execSQL("CREATE TABLE LastUser (username,usermobile);");

                saveLastUser(username, mobile);
            }
        }

        return result;
    }

    //保存聊天草稿
    public int saveDraft(String chatRoomID, String draft) {
        int result = 0;

        try {
            ContentValues values = new ContentValues();

            values.put("chatRoomID", chatRoomID);
            values.put("draft", draft);

            result = (int) database.insert("LastDraft", "chatRoomID=? and draft=?", values);
        } catch (Exception ee) {
            if (ee.getMessage().contains("no such table")) {
                database.execSQL("CREATE TABLE LastDraft (chatRoomID,draft);");

                saveDraft(chatRoomID, draft);
            }
        }

        return result;
    }

    public void deleteDraft(String chatRoomID) {
        try {
            database.execSQL("delete from LastDraft where chatRoomID= ?", new Object[]{String.valueOf(chatRoomID)});
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }


    /**
     * Returns "" when the room has no draft or the table is missing. In the latter case the table
     * is created for later calls.
     */
    public String getDraft(String chatRoomID) {
        Cursor results = null;
        String value = "";

        try {
            results = database.rawQuery("SELECT draft FROM LastDraft where chatRoomID=?", new String[]{chatRoomID});

            while (results.moveToNext()) {
                value = results.getString(results.getColumnIndex("draft"));
            }
        } catch (Exception ee) {
            if (ee.getMessage().contains("no such table")) {
                database.execSQL("CREATE TABLE LastDraft (chatRoomID,draft);");
            }
            ee.printStackTrace();
        } finally {
            if (results != null)
                results.close();
        }

        return value;
    }

    /**
     * Builds a map from room to draft. A room with several rows maps to the last one read: rows
     * (r1, "hi") and then (r1, "hello") give r1 → "hello".
     */
    public Map<String, String> getAllDrafts() {
        Cursor results = null;
        Map<String, String> map = new HashMap<>();

        try {
            results = database.rawQuery("SELECT chatRoomID,draft FROM LastDraft", new String[]{});

            while (results.moveToNext()) {
                String id = results.getString(results.getColumnIndex("chatRoomID"));
                String draft = results.getString(results.getColumnIndex("draft"));
                map.put(id, draft);
            }
        } catch (Exception ee) {
            if (ee.getMessage().contains("no such table")) {
                database.execSQL("CREATE TABLE LastDraft (chatRoomID,draft);");
            }

            ee.printStackTrace();
        } finally {
            if (results != null)
                results.close();
        }

        return map;
    }

    /*************************** 上次登录的用户名、手机号记录 **********************/
    public String getLastUserField(String field) {
        String result = "";

        if (null == database) return result;

        try {
            Cursor cursor = database.rawQuery("SELECT * FROM LastUser", new String[]{});
            if (null == cursor) return result;

            try {
                while (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(field));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }

        } catch (Exception ee) {
            if (ee.getMessage().contains("no such table")) {
                // Creating the table here lets the next saveLastUser insert succeed on its first
                // try.
                database.execSQL("CREATE TABLE LastUser (username,usermobile);");
            }
        }
        return result;
    }

    /**
     * Filters on the username column that saveCallRecord fills from CallRecord.getUserName.
     * callDate, stored as a number, is read back as its decimal text.
     */
    public List<CallRecord> getCallRecords(String userName) {
        List<CallRecord> result = new ArrayList<>();

        if (null == database) return result;

        try {
            Cursor cursor = database.rawQuery("SELECT * FROM MllChatCallPhoneInfo where username = ?", new String[]{userName});

            if (null == cursor) return result;

            try {
                while (cursor.moveToNext()) {
                    CallRecord callRecord = new CallRecord();
                    String avatar = cursor.getString(cursor.getColumnIndex("callAvatar"));
                    String nickName = cursor.getString(cursor.getColumnIndex("callNickName"));
                    String phone = cursor.getString(cursor.getColumnIndex("callPhone"));
                    String date = cursor.getString(cursor.getColumnIndex("callDate"));
                    String usernameStr = cursor.getString(cursor.getColumnIndex("username"));

                    callRecord.setAvatar(avatar);
                    callRecord.setDate(date);
                    callRecord.setNickName(nickName);
                    callRecord.setPhone(phone);
                    callRecord.setUserName(usernameStr);

                    result.add(callRecord);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        } catch (Exception ee) {
            if (ee.getMessage().contains("no such table")) {
                database.execSQL("CREATE TABLE MllChatCallPhoneInfo (callAvatar,callNickName,callPhone,callDate,username);");
            }
        }
        return result;
    }

    /**
     * Inserts one row per call in its own transaction. Earlier rows for the same voiceid are not
     * removed, and updateVoiceUnread changes the flag on every matching row.
     */
    public void saveVoice(VoiceBean voiceBean){
        if (null == voiceBean) return;

        ContentValues values = new ContentValues();

        values.put("voiceid", voiceBean.voiceId);
        values.put("isunread", voiceBean.isUnread);

        database.beginTransaction();

        try {
            database.insert("voice", "voiceid=? and isunread=?", values);

            database.setTransactionSuccessful();
        } catch (Exception exception) {

        } finally {
            database.endTransaction();
        }
    }

    /**
     * The returned bean is left as constructed when no row matches. Otherwise it holds the values
     * from the last matching row that has a non-empty voiceid.
     */
    public VoiceBean getVoice(String voiceId){
        VoiceBean result = new VoiceBean();

        String selectStr = "SELECT * FROM voice WHERE voiceid = ?";

        Cursor cursor = database.rawQuery(selectStr, new String[]{String.valueOf(voiceId)});

        if (null != cursor) {
            while (cursor.moveToNext()) {
                String voiceid = cursor.getString(cursor.getColumnIndex("voiceid"));
                String isunread = cursor.getString(cursor.getColumnIndex("isunread"));
                // String.valueOf turns a null isunread into the text "null", so in effect only
                // voiceid must be non-empty.
                if (!TextUtils.isEmpty(voiceid) && !TextUtils.isEmpty(String.valueOf(isunread))) {
                    result.isUnread = isunread;
                    result.voiceId = voiceid;
                }
            }
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return result;
    }

    /**
     * Returns how many voice rows changed; 0 when no row has that voiceid.
     */
    public int updateVoiceUnread(String voiceid, String isunread) {
        ContentValues values = new ContentValues();
        values.put("isunread", isunread);
        String whereClause = "voiceid=?";
        String[] whereArgs = {String.valueOf(voiceid)};
        int result = database.update("voice", values, whereClause, whereArgs);
        return result;
    }
}
