/*
 * Remembers text ids in the red_rain_id table so callers can test whether an id was already seen:
 * insertTextId adds a row and containsTextId looks one up.
 */
package com.zenbenix.dgo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public class RedRainDatabase {
    static String TAG = RedRainDatabase.class.getSimpleName();
    static RedRainDatabase instance;
    private DgoDatabaseHelper helper;
    private static SQLiteDatabase database;


    public static void init(Context context) {
        instance = new RedRainDatabase(context);
    }

    public RedRainDatabase(Context context) {
        helper = new DgoDatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    /**
     * Inserts without checking, so the same id can be stored more than once; containsTextId still
     * reports true for it.
     */
    public static void insertTextId(String text_id){
        database.execSQL("insert into red_rain_id (text_id) values (?)",new Object[]{text_id});
    }

    public static boolean containsTextId(String text_id){
        boolean isContains = false;
        // A null or empty id returns false without querying.
        if(!TextUtils.isEmpty(text_id)) {
            Cursor cursor = database.rawQuery("select * from red_rain_id where text_id=?", new String[]{text_id});
            if (cursor.moveToFirst()) {
                isContains = true;
                cursor.close();
            }
            else {
                cursor.close();
            }
        }
        return isContains;
    }
}
