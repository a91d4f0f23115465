/*
 * Stores each user's name, icon, id and shop flag in the SQLite table user, keyed by user_id, and
 * keeps RongIM's user cache in step. init must run before any static method, because all of them
 * use the static db opened by the constructor; BaseApplication calls it at start-up. add works as
 * an upsert: it looks the user up, then updates or inserts the row, then refreshes the cache.
 * isShop returns the stored flag, or -1 for an unknown user.
 */
package com.zenbenix.dgo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.zenbenix.dgo.utils.Logger2;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class UserDao {

	static String tag = UserDao.class.getSimpleName();

	private DgoDatabaseHelper helper;
	/**
	 * Static, so the most recent constructor call decides which connection every static method
	 * uses.
	 */
	private static SQLiteDatabase db;
	static UserDao instance;
	 
	 public static void init(Context context) {
		 instance = new UserDao(context);
	 }

	
	public UserDao(Context context) {
		
		helper = new DgoDatabaseHelper(context);
		db = helper.getWritableDatabase();
	}


	public static void add(String user_name, String user_icon, String user_id, int isShop) {
		Logger2.log(tag, tag+":add"+isShop);
		// Any null argument stops here, before the database or the cache is touched.
		if (user_name==null || user_icon==null || user_id==null) {
			Logger2.log(tag, tag+":add null");
			return;
		}
		UserInfo findUser = find(user_id);
		if(findUser!=null) {
			update(user_name, user_icon, user_id, isShop);
		}else {
			db.execSQL("insert into user (user_name,user_icon,user_id,is_shop) values (?,?,?,?)", new Object[] { user_name, user_icon, user_id, isShop });
			Logger2.log(tag, tag+":add userid"+user_id+"--icon--"+user_icon+"--name--"+user_name);
		}
		// Refreshes RongIM's cached profile with the new name and icon; skipped when RongIM has no
		// instance.
		if(RongIM.getInstance()!=null) {
			Logger2.log(tag, tag+":reflash");
			RongIM.getInstance().refreshUserInfoCache(new UserInfo(user_id,user_name, Uri.parse(user_icon)));
		}
		
	}
	
	public static UserInfo find(String user_id) {
		// user_id is bound as a parameter, and only the first matching row is read.
		Cursor sel = db.rawQuery("select * from user where user_id=?", new String[] {user_id});
		UserInfo userInfo = null;
		if (sel.moveToFirst()) {
			String name = sel.getString(sel.getColumnIndex("user_name"));
			String icon = sel.getString(sel.getColumnIndex("user_icon"));
			int isShop = sel.getInt(sel.getColumnIndex("is_shop"));
			userInfo = new UserInfo(user_id, name, Uri.parse(icon));
			Logger2.log(tag, tag+":find"+icon+user_id+name+isShop);
			sel.close();
		}else {
			sel.close();
		}
		return userInfo;
	}
	
	public static int isShop(String user_id) {
		Cursor sel = db.rawQuery("select * from user where user_id=?", new String[] {user_id});
		// Stays -1 when there is no row for this id.
		int isShop = -1;
		if (sel.moveToFirst()) {
			isShop = sel.getInt(sel.getColumnIndex("is_shop"));
			sel.close();
		}else {
			sel.close();
		}
		return isShop;
	}
	public static void delete(String user_id) {
		db.execSQL("delete from user where user_id =?", new Object[] {user_id});
	}
	
	public static void clear() {
		// The where clause 1 = 1 matches every row, so all users are deleted.
		db.delete("user", "1 = 1", null);
	}
	
	public static void update(String user_name, String user_icon, String user_id, int isShop) {
		db.execSQL("update user set user_name=? , user_icon=? , is_shop=? where user_id=?", new Object[] {user_name,user_icon,isShop,user_id});
	}
	
    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor queryAll(){
        return db.rawQuery("SELECT * FROM user", null);
    }
    
	public void close() {
		db.close();
	}

}
