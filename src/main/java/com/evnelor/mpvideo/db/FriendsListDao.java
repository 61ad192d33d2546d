/*
 * Keeps a local friends list in the friendslist table, each row holding a name, a number and a
 * photo string. getAllContacts turns rows into MobileContact objects, deleteByFriendNum removes
 * rows by number, and clear empties the table. Each call opens the database and closes it in
 * finally.
 */
package com.evnelor.mpvideo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnelor.mpvideo.bean.MobileContact;

import java.util.ArrayList;

public class FriendsListDao extends DatabaseHelper {

	private String tableName = "friendslist";
	private Context context;
	private SQLiteDatabase db;
	
	public FriendsListDao(Context context, String name) {
		this(context, name, 1);
		this.context = context;
	}

	private FriendsListDao(Context context, String name, int version) {
		this(context, name, null, 1);
		this.context = context;
	}

	private FriendsListDao(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, null, version);
		this.context = context;
	}
	
	/**
	 * A failure here is only printed. Later queries against the missing table then throw inside
	 * their own try blocks and return null or -1.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists " + 
				tableName + 
				" (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
						"friendname varchar, " +
						"friendnum varchar, " + 
						"friendphoto varchar" + 
				")";
		try {
			db.execSQL(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	/**
	 * Rows come back in table order. Only name, number and photo are copied onto each
	 * MobileContact, and null is returned if the query throws.
	 */
	public final ArrayList<MobileContact> getAllContacts() {

		db = this.getReadableDatabase();
		ArrayList<MobileContact> result;
		Cursor cursor;
		try {
			String sql = "select * from " + tableName;
			cursor = db.rawQuery(sql, null);
			result = new ArrayList<MobileContact>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					MobileContact contactBean = new MobileContact();

					int id = cursor.getInt(0);
					String friendName = cursor.getString(1);
					String friendNum = cursor.getString(2);
					String friendPhoto = cursor.getString(3);
					
					contactBean.setMobileContactName(friendName);
					contactBean.setMobileContactNum(friendNum);
					contactBean.setMobileContactPhoto(friendPhoto);
					
					result.add(contactBean);
				}
			}
			cursor.close();
		} catch (Exception e) {
			return null;
		} finally {
			db.close();
		}
		return result;
	}
	
	/**
	 * The schema allows the same number more than once, so every row with it is removed. Returns
	 * the count deleted: 0 if none matched, -1 on exception.
	 */
	public final int deleteByFriendNum(String friendnum) {
		this.db = this.getWritableDatabase();
		
		int delRowsCount = -1;
		
		try {
			String whereClause = "friendnum=?";
			String[] whereArgs = {friendnum};
			delRowsCount = db.delete(tableName, whereClause, whereArgs);
		} catch (Exception ex) {
			return -1;
		} finally {
			this.db.close();
		}
		return delRowsCount;
	}

	public final void clear() {
		this.db = this.getWritableDatabase();
		try {
			String sql = "delete from " + tableName;
			this.db.execSQL(sql);
		} catch (Exception e) {
		} finally {
			this.db.close();
		}
	}

}
