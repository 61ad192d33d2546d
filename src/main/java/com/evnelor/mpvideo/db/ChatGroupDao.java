/*
 * Stores chat groups in a SQLite table, one row per group with room name, room nickname, member
 * list, update time and status. The member list is kept as Gson JSON text and decoded with
 * UserListTypeToken on each read, so insert, updateFriends, getFriendsById and getGroups all rely
 * on that one JSON shape. Each public method opens the database into the shared db field, runs one
 * statement and closes it in finally, so no connection outlives a call. Failures are caught and
 * come back as -1, null or nothing at all rather than as exceptions.
 */
package com.evnelor.mpvideo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnelor.mpvideo.bean.ChatGroup;
import com.evnelor.mpvideo.bean.UserGsonBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import unnamed.UserListTypeToken;

public class ChatGroupDao extends DatabaseHelper {

	private String tableName = "chatgroup";
	private Context context;
	private SQLiteDatabase db;
	private Gson gson = new Gson();
	
	/**
	 * Every constructor passes version 1 and no cursor factory to DatabaseHelper, whatever the
	 * private overloads receive, so the empty onUpgrade is not reached through them.
	 */
	public ChatGroupDao(Context context, String name) {
		this(context, name, 1);
		this.context = context;
	}

	private ChatGroupDao(Context context, String name, int version) {
		this(context, name, null, 1);
		this.context = context;
	}

	private ChatGroupDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null, version);
		this.context = context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase arg0) {
		// This column order fixes the indexes used after select * in getFriendsById: id 0,
		// roomname 1, roomnickname 2, friends 3.
		String sql = "create table if not exists "+
				tableName+
				"(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"roomname varchar, " +
				"roomnickname varchar, " +
				"friends varchar, " +
				"updatetime varchar, " +
				"status varchar" +
				")";
		arg0.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

	/**
	 * Only the first matching row is decoded because of the break. With no match, the empty list
	 * made before the loop is returned. Any exception, including malformed JSON, yields null.
	 */
	public final ArrayList<UserGsonBean> getFriendsById(int id) {
		db = this.getReadableDatabase();
		Cursor cursor;
		ArrayList<UserGsonBean> friends;
		try {
			String sql = "select * from " + tableName + " where " + "id = " + id;

			cursor = db.rawQuery(sql, null);
			friends = new ArrayList<UserGsonBean>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String json = cursor.getString(3);
					// The type token carries the generic list type, which a class literal loses to
					// erasure.
					friends = gson.fromJson(json, new UserListTypeToken(this).getType());
					break;
				}
				cursor.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			db.close();
		}
		
		return friends;
	}

	/**
	 * Replaces the whole stored member list. Returns the number of rows changed, so 0 means no
	 * group has that id and -1 means the update threw.
	 */
	public final int updateFriends(int id, ArrayList<UserGsonBean> userGsonBeans) {
		db = this.getWritableDatabase();
		try {
		String whereClause = "id=?";
		String[] whereArgs = {Integer.toString(id)};
		String friendsJson = gson.toJson(userGsonBeans);
		ContentValues values = new ContentValues();
		values.put("friends", friendsJson);
		return db.update(tableName, values, whereClause, whereArgs);
		} catch (Exception ex) {
			return -1;
		} finally {
			db.close();
		}
	}

	/**
	 * Same contract as updateFriends, applied to the roomnickname column.
	 */
	public final int updateRoomNickname(int id, String roomNickname) {
		db = this.getWritableDatabase();
		try {
		String whereClause = "id=?";
		String[] whereArgs = {Integer.toString(id)};
		ContentValues values = new ContentValues();
		values.put("roomnickname", roomNickname);
		return db.update(tableName, values, whereClause, whereArgs);
		} catch (Exception ex) {
		return -1;
		} finally {
		db.close();
		}
	}

	/**
	 * Writes the column that getGroups sorts by, with the same return contract as updateFriends.
	 */
	public final int updateUpdateTime(int id, String updateTime) {
		db = this.getWritableDatabase();
		try {
			String whereClause = "id=?";
			String[] whereArgs = {Integer.toString(id)};
			ContentValues values = new ContentValues();
			values.put("updatetime", updateTime);
			return db.update(tableName, values, whereClause, whereArgs);
		} catch (Exception ex) {
			return -1;
		} finally {
			db.close();
		}
		}

    /**
     * Returns the new row id. It returns -1 when the insert fails or throws, and the exception is
     * printed, not rethrown.
     */
    public final long insert(ChatGroup gl) {
		long rowId = -1;
		db = this.getWritableDatabase();
		try {
		ContentValues cv = new ContentValues();

        cv.put("roomname", gl.getRoomname());
        cv.put("roomnickname", gl.getRoomnickname());
        ArrayList<UserGsonBean> userGsonBeans = gl.getUserGsonBeans();
        String friends = gson.toJson(userGsonBeans);
        cv.put("friends", friends);
        cv.put("updatetime", gl.getUpdateTime());
        cv.put("status", gl.getStatus());
        
        rowId = db.insert(tableName, "name", cv);
		
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.close();
		}
        
		return rowId;
	}

	/**
	 * The room name is bound as an argument. -1 means either no match or an exception, and callers
	 * cannot tell which.
	 */
	public final int getIdByRoomName(String roomName) {
		db = this.getReadableDatabase();
		Cursor cs = null;
		int id = -1;
		try {
			String sql = "select id from " +
			tableName + " where roomname = ?";
			cs = db.rawQuery(sql, new String[]{roomName});
			if(cs != null) {
				if (cs.moveToNext()) {
					id = cs.getInt(0);
				}
			}
		} catch (Exception e) {
			return -1;
		} finally {
			if (cs != null) {
				cs.close();
			}
			db.close();
		}
		return id;
	}

	/**
	 * Deleting rows leaves the AUTOINCREMENT counter in sqlite_sequence, so ids keep rising after
	 * a clear and getLastInsertId still reports the old maximum.
	 */
	public final void clear() {
		db = this.getWritableDatabase();
		try {
			String sql = "delete from " + tableName;
			db.execSQL(sql);
		} catch (Exception e) {
		} finally {
			db.close();
		}
	}

	/**
	 * Reads the largest id ever assigned in this table, which AUTOINCREMENT keeps in
	 * sqlite_sequence, so it matches the latest insert even after its connection was closed.
	 * Returns -1 if nothing was inserted yet or the query throws.
	 */
	public final int getLastInsertId() {
		int r = -1;

		db = this.getReadableDatabase();
		try {
			Cursor cur = db.rawQuery("SELECT seq FROM sqlite_sequence WHERE name = ?", new String[]{tableName});
			cur.moveToFirst();
			r = cur.getInt(0);
			cur.close();
		} catch (Exception e) {
			return -1;
		} finally {
			db.close();
		}
		return r;
	}

	/**
	 * Returns every group, the most recently used first. Null on exception.
	 */
	public final ArrayList<ChatGroup> getGroups() {
		db = this.getReadableDatabase();
		ArrayList<ChatGroup> groups = new ArrayList<ChatGroup>();
		try {
			// updatetime is text, so descending order compares strings. For example "9" precedes
			// "10", and times order correctly only when written in a fixed-width form.
			Cursor cursor = db.rawQuery("select id, roomname, roomnickname, friends, updatetime, status from "
					+ tableName + " order by updatetime desc", null);
			while (cursor.moveToNext()) {
				ChatGroup group = new ChatGroup();
				group.setId(cursor.getInt(0));
				group.setRoomname(cursor.getString(1));
				group.setRoomnickname(cursor.getString(2));
				// A decode failure on any single row makes the whole method return null.
				group.setUserGsonBeans(gson.<ArrayList<UserGsonBean>>fromJson(cursor.getString(3), new UserListTypeToken(this).getType()));
				group.setUpdateTime(cursor.getString(4));
				group.setStatus(cursor.getString(5));
				groups.add(group);
			}
			cursor.close();
		} catch (Exception e) {
			return null;
		} finally {
			db.close();
		}
		return groups;
	}
}
