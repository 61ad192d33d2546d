/*
 * Records detail entries in a chatgroupdetail table, each with a record id, create and end times,
 * a status and an extras string. insert adds one row at a time, queryByRecordId reads back the
 * rows for one record id with the newest createtime first, and clear empties the table. As with
 * the group table, each call opens the database, runs one statement and closes it in finally,
 * turning failures into -1 or null.
 */
package com.evnelor.mpvideo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnelor.mpvideo.bean.ChatGroupDetail;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ChatGroupDetailDao extends DatabaseHelper {

	private String tableName = "chatgroupdetail";
	private Context context;
	private SQLiteDatabase db;
	private Gson gson = new Gson();
	
	/**
	 * Version 1 is always passed to DatabaseHelper, and the factory argument is dropped.
	 */
	public ChatGroupDetailDao(Context context, String name) {
		this(context, name, 1);
		this.context = context;
	}

	private ChatGroupDetailDao(Context context, String name, int version) {
		this(context, name, null, 1);
		this.context = context;
	}

	private ChatGroupDetailDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null, version);
		this.context = context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase arg0) {
		String sql = "create table if not exists "+
				tableName+
				"(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"recordid int, " +
				"createtime varchar, " +
				"endtime varchar, " +
				"status varchar, " +
				"extras varchar" +
				")";
		arg0.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

	/**
	 * createtime is text, so the descending order is string order: "9" sorts above "10". Returns
	 * an empty list when nothing matches and null on any exception.
	 */
	public final ArrayList<ChatGroupDetail> queryByRecordId(int recordId) {
		db = this.getReadableDatabase();
		ChatGroupDetail gl = null;
		Cursor cursor;
		ArrayList<ChatGroupDetail> chatDetailList;
		try {
			String sql = 
					"select * from " +
					tableName +
					" where recordid=" + recordId +
					" ORDER BY createtime DESC";

			cursor = db.rawQuery(sql, null);
			chatDetailList = new ArrayList<ChatGroupDetail>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					gl = new ChatGroupDetail();

					// The indexes follow the column order in onCreate: id, recordid, createtime,
					// endtime, status, extras.
					int id = cursor.getInt(0);
					int recorid = cursor.getInt(1);
					String createTime = cursor.getString(2);
					String endTime = cursor.getString(3);
					String status = cursor.getString(4);
					String extras = cursor.getString(5);

					gl.setId(id);
					gl.setRecordid(recorid);
					gl.setCreatetime(createTime);
					gl.setEndtime(endTime);
					gl.setStatus(status);
					gl.setExtras(extras);
					chatDetailList.add(gl);
				}
			}
			cursor.close();
		} catch (Exception e) {
			return null;
		} finally {
			db.close();
		}
		return chatDetailList;
	}

    /**
     * Returns the new row id, or -1 if the insert fails. Exceptions are printed and swallowed.
     */
    public final long insert(ChatGroupDetail gl) {
		long rowId = -1;
		db = this.getWritableDatabase();
		try {
        ContentValues cv = new ContentValues();

        cv.put("recordid", gl.getRecordid());
        cv.put("createtime", gl.getCreatetime());
        cv.put("endtime", gl.getEndtime());
        cv.put("status", gl.getStatus());
        cv.put("extras", gl.getExtras());
        rowId = db.insert(tableName, null, cv);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.close();
		}

		return rowId;
	}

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

}
