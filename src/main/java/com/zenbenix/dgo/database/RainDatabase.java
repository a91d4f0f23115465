/*
 * Records one timestamp per user in the rain table. saveRain replaces any existing row,
 * queryRainTime reads it back with -1 meaning none, and deleteRain or clearRain remove one row or
 * all rows.
 */
package com.zenbenix.dgo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbenix.dgo.utils.Logger2;

public class RainDatabase {
    static String TAG = RainDatabase.class.getSimpleName();
    static RainDatabase instance;
    private DgoDatabaseHelper helper;
    private static SQLiteDatabase database;

    public static void init(Context context) {
        instance = new RainDatabase(context);
    }

    public RainDatabase(Context context) {
        helper = new DgoDatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    /**
     * Deleting before inserting keeps one row per user. A stored time of -1 reads as absent,
     * though, so saving -1 twice for one user inserts a second row.
     */
    public static void saveRain(String user_id,long time){
        if(queryRainTime(user_id)!=-1){
            deleteRain(user_id);
        }
        Logger2.info(TAG,TAG+time);
        database.execSQL("insert into rain (user_id,time) values (?,?)",new Object[]{user_id,time});
    }
    public static long queryRainTime(String user_id){
        Cursor cursor = database.rawQuery("select * from rain where user_id=?",new String[]{user_id});
        // If several rows match, only the first one is read.
        if(cursor.moveToFirst()){
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            cursor.close();
            return time;
        }
        else{
            cursor.close();
            return -1;
        }
    }
    public static void deleteRain(String user_id){
        Logger2.info(TAG,TAG+user_id+"delete");
        database.execSQL("delete from rain where user_id =?",new Object[]{user_id});
    }
    public static void clearRain(){
        database.delete("rain","1 = 1",null);
    }
}
