/*
 * Tracks, per user, a run of chats on consecutive calendar days in the serise table, in one row
 * holding time1, time2 and time3, with -1 marking an unset slot. recordChat reads the row through
 * querySerise. It then inserts a new row, fills the next slot via updateTime2 or updateTime3, or
 * restarts the row with resetSerise. The choice depends on the day gap that
 * DensityUtils.getDayDiff reports against the last filled slot.
 */
package com.zenbenix.dgo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.Logger2;

import java.util.HashMap;
import java.util.Map;

public class SeriseDatabase {
    static String TAG = SeriseDatabase.class.getSimpleName();
    static SeriseDatabase instance;
    private DgoDatabaseHelper helper;
    private static SQLiteDatabase database;

    public static void init(Context context) {
        instance = new SeriseDatabase(context);
    }

    public SeriseDatabase(Context context) {
        helper = new DgoDatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    // Tracks chats on consecutive days; returns true when the third consecutive day is recorded
    public static boolean recordChat(String user_id,long time){
        // Only the branch that fills time3 sets this, so true comes back once per completed run.
        // For example, a chat on day D inserts (D,-1,-1), another chat on D changes nothing, D+1
        // sets time2, and D+2 sets time3 and returns true. Any later day, even D+3, then resets
        // the row to that day.
        boolean isNew = false;
        Map<String,Long> map = querySerise(user_id);
        if(null != map){
            Logger2.info("SeriseChatDBManager","SeriseChatDBManager map not null");
            // querySerise always fills all three keys, so these unboxings never meet a null.
            long time1 = map.get("time1");
            long time2 = map.get("time2");
            long time3 = map.get("time3");
            // Once time3 is set, the run is complete: a same-day chat keeps it, and any other gap
            // starts the run over.
            if(time3 != -1){
                Logger2.info("SeriseChatDBManager","SeriseChatDBManager time3 != -1 true");
                int diffDay = DensityUtils.getDayDiff(time3,time);
                if(diffDay == 0){
                    Logger2.info("SeriseChatDBManager","SeriseChatDBManager diffDay == 0");
                }
                else{
                    Logger2.info("SeriseChatDBManager","SeriseChatDBManager diffDay != 0");
                    resetSerise(user_id,time);
                }
            }
            else{
                Logger2.info("SeriseChatDBManager","SeriseChatDBManager time3 != -1 false");
                // With only time1 and time2 filled, the gap is measured from time2.
                if(time2 != -1){
                    Logger2.info("SeriseChatDBManager","SeriseChatDBManager time2 != -1");
                    int diffDay = DensityUtils.getDayDiff(time2,time);
                    if(diffDay == 0){
                        Logger2.info("SeriseChatDBManager","SeriseChatDBManager diffDay == 0");
                    }
                    else if(diffDay == 1){
                        Logger2.info("SeriseChatDBManager","SeriseChatDBManager diffDay == 1");
                        updateTime3(user_id,time);
                        isNew = true;
                    }
                    else{
                        Logger2.info("SeriseChatDBManager","SeriseChatDBManager diffDay == 1 || diffDay == 0 false");
                        resetSerise(user_id,time);
                    }
                }
                else{
                    Logger2.info("SeriseChatDBManager","SeriseChatDBManager time2 != -1 false");
                    // The day difference comes from DensityUtils.getDayDiff. A value of 1 extends
                    // the series, 0 is ignored, and any other value restarts it from time.
                    int diffDay = DensityUtils.getDayDiff(time1,time);
                    if(diffDay == 0){
                        Logger2.info("SeriseChatDBManager","SeriseChatDBManager diffDay == 0");
                    }
                    else if(diffDay == 1){
                        Logger2.info("SeriseChatDBManager","SeriseChatDBManager diffDay == 1");
                        updateTime2(user_id,time);
                    }
                    else{
                        Logger2.info("SeriseChatDBManager","SeriseChatDBManager diffDay == 1 || diffDay == 0 false");
                        resetSerise(user_id,time);
                    }
                }
            }
        }
        else{
            Logger2.info("SeriseChatDBManager","SeriseChatDBManager map null");
            // This is the user's first chat, so the row starts with only time1 set.
            database.execSQL("insert into serise (user_id,time1,time2,time3) values (?,?,?,?)",
                    new Object[]{user_id,time,-1,-1});
        }
        return isNew;
    }

    public static void deleteSerise(String user_id){
        database.execSQL("delete from serise where user_id = ?",new Object[]{user_id});
    }
    /**
     * Overwrites all three slots so the run starts again at time; a user with no row still has
     * none afterwards.
     */
    public static void resetSerise(String user_id,long time){
        database.execSQL("update serise set time1=?,time2=?,time3=? where user_id=?",new Object[]{time,-1,-1,user_id});
    }
    /**
     * Changes only its own slot; recordChat decides when it applies.
     */
    public static void updateTime2(String user_id,long time){
        database.execSQL("update serise set time2=? where user_id=?",new Object[]{time,user_id});
    }
    public static void updateTime3(String user_id,long time){
        database.execSQL("update serise set time3=? where user_id=?",new Object[]{time,user_id});
    }
    /**
     * Returns null when the user has no row, otherwise a map with the keys time1, time2 and time3.
     */
    public static Map<String,Long> querySerise(String user_id){
        Cursor cursor = database.rawQuery("select * from serise where user_id=?",new String[]{user_id});
        if(cursor.moveToFirst()){
            int index1 = cursor.getColumnIndex("time1");
            int index2 = cursor.getColumnIndex("time2");
            int index3 = cursor.getColumnIndex("time3");
            long time1 = cursor.getLong(index1);
            long time2 = cursor.getLong(index2);
            long time3 = cursor.getLong(index3);
            Map<String,Long> map = new HashMap<>();
            map.put("time1",time1);
            map.put("time2",time2);
            map.put("time3",time3);
            cursor.close();
            return map;
        }
        else{
            cursor.close();
            return null;
        }
    }
}
