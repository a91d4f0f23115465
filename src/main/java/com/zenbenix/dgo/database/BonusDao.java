/*
 * Stores per-user bonus records in the local bonus table. The constructor opens a writable
 * database into a static field that every static method shares, so init must run before any of
 * them. saveBonus looks up an existing row first and then updates or inserts, getBonus maps one
 * row back to a BonusData, and deleteBonus removes a found record together with rows sharing its
 * dync_id.
 */
package com.zenbenix.dgo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.utils.Logger2;

public class BonusDao {
	/**
	 * Holds the last instance made by init; the static methods use db, not this field.
	 */
	static BonusDao dao;
	private static SQLiteDatabase db;
	static String tag = UserDao.class.getSimpleName();
	private DgoDatabaseHelper helper;
	public static void init(Context context) {
		dao=new BonusDao(context);
	}

	public BonusDao(Context context) {
		helper = new DgoDatabaseHelper(context);
		// Each new instance replaces the shared static db with its own connection.
		db = helper.getWritableDatabase();
	}

	/**
	 * Keyed by user_bonus_id plus user_id: an existing row only has its status changed, and only
	 * when it differs; otherwise a row is inserted with statue as its status rather than the
	 * bonus's own value.
	 */
	public static void saveBonus(BonusData bonus, String user_id, int statue) {
		BonusData stored = getBonus(bonus.get_id(), user_id);
		if (stored != null) {
			if (stored.getStatue() != statue) {
				db.execSQL("update bonus set status=? where user_bonus_id = ? and user_id = ?",
						new Object[] { statue, bonus.get_id(), user_id });
			}
		} else {
			db.execSQL(
					"insert into bonus (dync_id,user_bonus_id,user_id,shop_logo,shop_name,status,bonus_type) values (?,?,?,?,?,?,?)",
					new Object[] { bonus.getDync_id(), bonus.get_id(), user_id,
							bonus.getLogo(), bonus.getShop_name(), statue,
							bonus.getBonus_type() ,
							});
		}
	}

	/**
	 * Returns null when no row matches; the cursor is closed on both paths.
	 */
	public static BonusData getBonus(String user_bonus_id, String user_id) {
		Cursor cursor = db
				.rawQuery(
						"select * from bonus where user_bonus_id = ? and user_id = ?",
						new String[] { user_bonus_id, user_id });
		BonusData bonus = null;
		String dync_id,_id,logo,shop_name;
		int statue,bonus_type;
		if (cursor.moveToFirst()) {//判断游标是否为空  
			// Only the first matching row is read, with each column found by name.
			dync_id=cursor.getString(cursor.getColumnIndex("dync_id"));
			_id=cursor.getString(cursor.getColumnIndex("user_bonus_id"));
			logo=cursor.getString(cursor.getColumnIndex("shop_logo"));
			shop_name=cursor.getString(cursor.getColumnIndex("shop_name"));
			statue=cursor.getInt(cursor.getColumnIndex("status"));
			bonus_type=cursor.getInt(cursor.getColumnIndex("bonus_type"));
			bonus=new BonusData();
			bonus.set_id(_id);
			bonus.setDync_id(dync_id);
			bonus.setShop_name(shop_name);
			bonus.setLogo( logo);
			bonus.setStatue(statue);
			bonus.setBonus_type(bonus_type);
			cursor.close();
		}else {
			cursor.close();
		}
		return bonus;
	} 
	
	public static void deleteBonus(String user_bonus_id, String user_id){
		getBonus(user_bonus_id, user_id);
		BonusData bonus = getBonus(user_bonus_id, user_id);
		if(getBonus(user_bonus_id, user_id) != null){
			Logger2.info("AAA", "不为空！！！！");
			// Removes this user's rows matching the user_bonus_id or sharing the dync_id.
			db.execSQL("delete from bonus where user_id = ? and (user_bonus_id = ? or dync_id = ?)",
					new String[]{user_id,bonus.get_id(),bonus.getDync_id()});
		}else{
			Logger2.info("AAA", "为空！！！！");
		}
		
	}
	
	/**
	 * The returned cursor stays open; the caller must close it.
	 */
	public Cursor getUsers() {
		return db.rawQuery("SELECT * FROM user", null);
	}

	public void close() {
		db.close();
	}

	public static void clearUsers() {
		// The where clause 1 = 1 matches every row, so all users are removed.
		db.delete("user", "1 = 1", null);
	}

	public static void updateStatus(int status) {
		// No where clause: every bonus row, for every user, gets the same status.
		db.execSQL("update bonus set status=?",new Object[]{status});
	}
}
