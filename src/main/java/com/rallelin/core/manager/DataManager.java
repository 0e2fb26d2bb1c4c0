package com.rallelin.core.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rallelin.core.vo.MllChatMessage;
import com.rallelin.core.vo.MllChatRoom;
import com.rallelin.core.vo.MllChatService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 本地SQLite存储：好友(roster)、会话及其成员、消息。root为所属的当前登陆用户。
 */
public class DataManager {

	private SQLiteDatabase db;

	/**
	 * 打开(或创建)数据库，路径为空时使用内存数据库
	 */
	public synchronized void init(String dbPathAndName) {
		if (db != null && db.isOpen()) {
			db.close();
		}
		if (dbPathAndName == null) {
			db = SQLiteDatabase.create(null);
		} else {
			File parent = new File(dbPathAndName).getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			db = SQLiteDatabase.openOrCreateDatabase(dbPathAndName, null);
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS roster (username TEXT NOT NULL, root TEXT NOT NULL, nickname TEXT, avatar TEXT, sex TEXT, age INTEGER, city TEXT, email TEXT, tel TEXT, experhanll TEXT, indiysignature TEXT, fd INTEGER, del INTEGER, PRIMARY KEY (username, root))");
		db.execSQL("CREATE TABLE IF NOT EXISTS room (roomID TEXT PRIMARY KEY, root TEXT, roomName TEXT, roomAvatar TEXT, roomType INTEGER, createDate INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS room_user (roomID TEXT NOT NULL, username TEXT NOT NULL, PRIMARY KEY (roomID, username))");
		db.execSQL("CREATE TABLE IF NOT EXISTS message (messageID TEXT PRIMARY KEY, roomID TEXT, fromUser TEXT, toUser TEXT, body TEXT, type INTEGER, sentStatus INTEGER, sentDate INTEGER, isRead INTEGER, isDel INTEGER, isReceive INTEGER, audioRead INTEGER)");
	}

	// ---------- roster ----------

	public synchronized MllChatService getRosterByUsername(String username, String root) {
		Cursor c = db.rawQuery("SELECT * FROM roster WHERE username = ? AND root = ?", new String[] { username, root });
		try {
			return c.moveToFirst() ? toChatService(c) : null;
		} finally {
			c.close();
		}
	}

	public synchronized List<MllChatService> getAllRosterByRoot(String root) {
		return queryRosters("SELECT * FROM roster WHERE root = ? AND username <> ?", new String[] { root, root });
	}

	/**
	 * 新增好友，已存在时返回0
	 */
	public synchronized int addRosterByObj(MllChatService chatService) {
		long row = db.insertWithOnConflict("roster", null, toValues(chatService), SQLiteDatabase.CONFLICT_IGNORE);
		return row == -1 ? 0 : 1;
	}

	public synchronized int updateRosterByChatService(MllChatService chatService) {
		return db.update("roster", toValues(chatService), "username = ? AND root = ?",
				new String[] { chatService.getUsername(), chatService.getRoot() });
	}

	/**
	 * 删除好友以及与他的会话和消息
	 */
	public synchronized int deleteRosterByUsername(String username, String root) {
		MllChatRoom chatRoom = getRoomByUsername(username, root);
		if (chatRoom != null) {
			deleteRoomByID(chatRoom.getRoomID());
		}
		return db.delete("roster", "username = ? AND root = ?", new String[] { username, root });
	}

	public synchronized List<MllChatService> getAllChatServiceByRoomID(String roomID, String root) {
		return queryRosters("SELECT r.* FROM roster r JOIN room_user u ON u.username = r.username WHERE u.roomID = ? AND r.root = ?",
				new String[] { roomID, root });
	}

	/**
	 * 会话中除自己以外的成员
	 */
	public synchronized List<String> getToChatServiceByRoomID(String roomID, String root) {
		List<String> usernames = new ArrayList<String>();
		Cursor c = db.rawQuery("SELECT username FROM room_user WHERE roomID = ? AND username <> ?", new String[] { roomID, root });
		while (c.moveToNext()) {
			usernames.add(c.getString(0));
		}
		c.close();
		return usernames;
	}

	// ---------- room ----------

	public synchronized int addRoom(MllChatRoom chatRoom) {
		ContentValues v = new ContentValues();
		v.put("roomID", chatRoom.getRoomID());
		v.put("root", chatRoom.getRoot());
		v.put("roomName", chatRoom.getRoomName());
		v.put("roomAvatar", chatRoom.getRoomAvatar());
		v.put("roomType", chatRoom.getRoomType());
		v.put("createDate", System.currentTimeMillis());
		if (db.insertWithOnConflict("room", null, v, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
			return 0;
		}
		for (String username : chatRoom.getUsernames()) {
			ContentValues u = new ContentValues();
			u.put("roomID", chatRoom.getRoomID());
			u.put("username", username);
			db.insertWithOnConflict("room_user", null, u, SQLiteDatabase.CONFLICT_IGNORE);
		}
		return 1;
	}

	public synchronized MllChatRoom getRoomByID(String roomID) {
		Cursor c = db.rawQuery("SELECT * FROM room WHERE roomID = ?", new String[] { roomID });
		try {
			return c.moveToFirst() ? toChatRoom(c) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * 当前用户与该好友的单聊会话
	 */
	public synchronized MllChatRoom getRoomByUsername(String username, String root) {
		Cursor c = db.rawQuery("SELECT r.* FROM room r JOIN room_user u ON u.roomID = r.roomID WHERE u.username = ? AND r.root = ?",
				new String[] { username, root });
		try {
			return c.moveToFirst() ? toChatRoom(c) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * 该用户的所有会话，最近有消息的在前
	 */
	public synchronized List<MllChatRoom> getAllRoomByUsername(String root) {
		List<MllChatRoom> rooms = new ArrayList<MllChatRoom>();
		Cursor c = db.rawQuery("SELECT * FROM room WHERE root = ? ORDER BY createDate DESC", new String[] { root });
		while (c.moveToNext()) {
			rooms.add(toChatRoom(c));
		}
		c.close();
		Collections.sort(rooms, new Comparator<MllChatRoom>() {
			@Override
			public int compare(MllChatRoom a, MllChatRoom b) {
				long da = a.getLastMessage() == null ? 0 : a.getLastMessage().getSentDate();
				long dbb = b.getLastMessage() == null ? 0 : b.getLastMessage().getSentDate();
				return da == dbb ? 0 : (da > dbb ? -1 : 1);
			}
		});
		return rooms;
	}

	public synchronized int deleteRoomByID(String roomID) {
		db.delete("message", "roomID = ?", new String[] { roomID });
		db.delete("room_user", "roomID = ?", new String[] { roomID });
		return db.delete("room", "roomID = ?", new String[] { roomID });
	}

	// ---------- message ----------

	/**
	 * 新增消息，消息ID已存在时返回0
	 */
	public synchronized int addMessageByObj(MllChatMessage chatMessage) {
		ContentValues v = toValues(chatMessage);
		v.put("messageID", chatMessage.getMessageID());
		v.put("audioRead", chatMessage.isReceive() ? 0 : 1);
		return db.insertWithOnConflict("message", null, v, SQLiteDatabase.CONFLICT_IGNORE) == -1 ? 0 : 1;
	}

	public synchronized MllChatMessage getMessageByID(String messageID) {
		Cursor c = db.rawQuery("SELECT * FROM message WHERE messageID = ?", new String[] { messageID });
		try {
			return c.moveToFirst() ? toChatMessage(c) : null;
		} finally {
			c.close();
		}
	}

	public synchronized int updateMessageByChatMessage(MllChatMessage chatMessage) {
		return db.update("message", toValues(chatMessage), "messageID = ?", new String[] { chatMessage.getMessageID() });
	}

	public synchronized int updateMessage2ReadByRoomID(String roomID) {
		ContentValues v = new ContentValues();
		v.put("isRead", 1);
		return db.update("message", v, "roomID = ? AND isRead = 0", new String[] { roomID });
	}

	public synchronized int updateAudioMessage2ReadByMessageID(String messageID) {
		ContentValues v = new ContentValues();
		v.put("audioRead", 1);
		return db.update("message", v, "messageID = ?", new String[] { messageID });
	}

	/**
	 * 会话的历史消息，从旧到新
	 */
	public synchronized List<MllChatMessage> getAllMessageByRoomID(String roomID) {
		List<MllChatMessage> messages = new ArrayList<MllChatMessage>();
		Cursor c = db.rawQuery("SELECT * FROM message WHERE roomID = ? AND isDel = 0 ORDER BY sentDate, rowid", new String[] { roomID });
		while (c.moveToNext()) {
			messages.add(toChatMessage(c));
		}
		c.close();
		return messages;
	}

	public synchronized int countAllUnReadMessage(String root) {
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM message m JOIN room r ON r.roomID = m.roomID WHERE r.root = ? AND m.isRead = 0 AND m.isDel = 0",
				new String[] { root });
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	// ---------- mapping ----------

	private List<MllChatService> queryRosters(String sql, String[] args) {
		List<MllChatService> list = new ArrayList<MllChatService>();
		Cursor c = db.rawQuery(sql, args);
		while (c.moveToNext()) {
			list.add(toChatService(c));
		}
		c.close();
		return list;
	}

	private MllChatRoom toChatRoom(Cursor c) {
		MllChatRoom chatRoom = new MllChatRoom();
		chatRoom.setRoomID(c.getString(c.getColumnIndex("roomID")));
		chatRoom.setRoot(c.getString(c.getColumnIndex("root")));
		chatRoom.setRoomName(c.getString(c.getColumnIndex("roomName")));
		chatRoom.setRoomAvatar(c.getString(c.getColumnIndex("roomAvatar")));
		chatRoom.setRoomType(c.getInt(c.getColumnIndex("roomType")));
		Cursor u = db.rawQuery("SELECT username FROM room_user WHERE roomID = ?", new String[] { chatRoom.getRoomID() });
		while (u.moveToNext()) {
			chatRoom.getUsernames().add(u.getString(0));
		}
		u.close();
		Cursor m = db.rawQuery("SELECT * FROM message WHERE roomID = ? AND isDel = 0 ORDER BY sentDate DESC, rowid DESC LIMIT 1",
				new String[] { chatRoom.getRoomID() });
		if (m.moveToFirst()) {
			chatRoom.setLastMessage(toChatMessage(m));
		}
		m.close();
		Cursor n = db.rawQuery("SELECT COUNT(*) FROM message WHERE roomID = ? AND isRead = 0 AND isDel = 0", new String[] { chatRoom.getRoomID() });
		if (n.moveToFirst()) {
			chatRoom.setUnReadMessageNumber(n.getInt(0));
		}
		n.close();
		return chatRoom;
	}

	private MllChatService toChatService(Cursor c) {
		MllChatService s = new MllChatService();
		s.setUsername(c.getString(c.getColumnIndex("username")));
		s.setRoot(c.getString(c.getColumnIndex("root")));
		s.setNickname(c.getString(c.getColumnIndex("nickname")));
		s.setAvatar(c.getString(c.getColumnIndex("avatar")));
		s.setSex(c.getString(c.getColumnIndex("sex")));
		s.setAge(c.getInt(c.getColumnIndex("age")));
		s.setCity(c.getString(c.getColumnIndex("city")));
		s.setEmail(c.getString(c.getColumnIndex("email")));
		s.setTel(c.getString(c.getColumnIndex("tel")));
		s.setExperhanll(c.getString(c.getColumnIndex("experhanll")));
		s.setIndiysignature(c.getString(c.getColumnIndex("indiysignature")));
		s.setFd(c.getInt(c.getColumnIndex("fd")) == 1);
		s.setDel(c.getInt(c.getColumnIndex("del")) == 1);
		return s;
	}

	private ContentValues toValues(MllChatService s) {
		ContentValues v = new ContentValues();
		v.put("username", s.getUsername());
		v.put("root", s.getRoot());
		v.put("nickname", s.getNickname());
		v.put("avatar", s.getAvatar());
		v.put("sex", s.getSex());
		v.put("age", s.getAge());
		v.put("city", s.getCity());
		v.put("email", s.getEmail());
		v.put("tel", s.getTel());
		v.put("experhanll", s.getExperhanll());
		v.put("indiysignature", s.getIndiysignature());
		v.put("fd", s.isFd() ? 1 : 0);
		v.put("del", s.isDel() ? 1 : 0);
		return v;
	}

	private MllChatMessage toChatMessage(Cursor c) {
		MllChatMessage m = new MllChatMessage();
		m.setMessageID(c.getString(c.getColumnIndex("messageID")));
		m.setRoomID(c.getString(c.getColumnIndex("roomID")));
		m.setFrom(c.getString(c.getColumnIndex("fromUser")));
		m.setTo(c.getString(c.getColumnIndex("toUser")));
		m.setBody(c.getString(c.getColumnIndex("body")));
		m.setType(c.getInt(c.getColumnIndex("type")));
		m.setSentStatus(c.getInt(c.getColumnIndex("sentStatus")));
		m.setSentDate(c.getLong(c.getColumnIndex("sentDate")));
		m.setRead(c.getInt(c.getColumnIndex("isRead")) == 1);
		m.setDel(c.getInt(c.getColumnIndex("isDel")) == 1);
		m.setReceive(c.getInt(c.getColumnIndex("isReceive")) == 1);
		return m;
	}

	private ContentValues toValues(MllChatMessage m) {
		ContentValues v = new ContentValues();
		v.put("roomID", m.getRoomID());
		v.put("fromUser", m.getFrom());
		v.put("toUser", m.getTo());
		v.put("body", m.getBody());
		v.put("type", m.getType());
		v.put("sentStatus", m.getSentStatus());
		v.put("sentDate", m.getSentDate());
		v.put("isRead", m.isRead() ? 1 : 0);
		v.put("isDel", m.isDel() ? 1 : 0);
		v.put("isReceive", m.isReceive() ? 1 : 0);
		return v;
	}
}
