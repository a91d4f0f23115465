/*
 * Stores search keywords as text rows tagged with an integer type in the keyword table, and reads
 * or clears them by that type through the static handle set by init.
 */
package com.zenbenix.dgo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class KeywordDatabase {
    static String TAG = KeywordDatabase.class.getSimpleName();
    static KeywordDatabase instance;
    private DgoDatabaseHelper helper;
    private static SQLiteDatabase database;


    public static void init(Context context) {
        instance = new KeywordDatabase(context);
    }

    public KeywordDatabase(Context context) {
        helper = new DgoDatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    /**
     * Duplicates become new rows; nothing checks for an existing text.
     */
    public static void insertKeyword(String text,int type){
        database.execSQL("insert into keyword (text,type) values (?,?)",new Object[]{text,type});
    }
    /**
     * Returns the texts in the order SQLite yields them, or an empty list when the type has none.
     */
    public static List<String> queryKeywords(int type){
        Cursor cursor = database.rawQuery("select * from keyword where type = ?",new String[]{type+""});
        List<String> texts = new ArrayList<>();
        while(cursor.moveToNext()){
            texts.add(cursor.getString(cursor.getColumnIndex("text")));
        }
        cursor.close();
        return texts;
    }
    public static void deleteKeywords(int type){
        database.execSQL("delete from keyword where type =?",new Object[]{type});
    }
}
