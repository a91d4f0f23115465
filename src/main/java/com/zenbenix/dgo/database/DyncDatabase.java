/*
 * Keeps a local SQLite copy of feed items in the dync table and their pictures in the img table,
 * linked by dync_id. saveDync inserts a new item with its images, or, for a known item, calls
 * updateDync when a counter or flag differs. The update paths rewrite the row, remap images
 * through updateImgs and then push the status to both tables with updateStatus. Reads rebuild
 * FindFragmentItemData objects column by column and attach images via queryImgs. Every static
 * method goes through the one static handle that the constructor opens, so init must run first.
 */
package com.zenbenix.dgo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.entity.DetailDycnData;
import com.zenbenix.dgo.entity.FindFragmentItemData;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class DyncDatabase {
    /**
     * Log tag; updateDync also splices it into its debug message.
     */
    static String TAG = DyncDatabase.class.getSimpleName();

    private DgoDatabaseHelper helper;
    /**
     * Shared by every static method and reassigned on each construction, so the most recently
     * built instance decides which handle the statics use; it is null until the first
     * construction.
     */
    private static SQLiteDatabase database;

    /**
     * Set by init; the static methods never read it and work through database instead.
     */
    static DyncDatabase instance;

    /**
     * Must be called before any static method, otherwise database is null and they throw
     * NullPointerException.
     */
    public static void init(Context context) {
        instance = new DyncDatabase(context);
    }

    public DyncDatabase(Context context) {
        helper = new DgoDatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    /**
     * Rewrites the row keyed by data.get_id() from a full item. distance, date, month, day,
     * total_zan and is_grab keep their stored values.
     */
    public static void updateDync(FindFragmentItemData data) {
        Logger2.debug(TAG, data.getName() + TAG + ":action:1" + data.getIcon());
        ContentValues values = new ContentValues();
        values.put("user_id", data.getUser_id());
        values.put("name", data.getName());
        values.put("dync_id", data.get_id());
        values.put("icon", data.getIcon());
        values.put("icon_thumb", data.getIcon_thumb());
        values.put("type", data.getType());
        values.put("status", data.getStatus());
        values.put("text", data.getText());
        values.put("address", data.getAddress());
        values.put("longitude", data.getLongitude());
        values.put("latitude", data.getLatitude());
        values.put("is_zan", data.getIs_zan());
        values.put("c_num", data.getC_num());
        values.put("z_num", data.getZ_num());
        values.put("add_time", data.getAdd_time());
        values.put("building", data.getEx_04());
        values.put("shop_id", data.getEx_03());
        values.put("bonus_id", data.getEx_02());
        values.put("user_type", data.getUser_type());
        values.put("dync_show_address", data.getDync_show_address());
        // Only an existing row is changed; if no row has this dync_id, nothing is written and no
        // row is created.
        database.update("dync", values, "dync_id = ?", new String[]{data.get_id()});
        // Both id arguments are the same, so the images stay under this dync_id and only their img
        // and img_thum urls are refreshed from data.getImg() by imgorder.
        updateImgs(data.getImg(), data.get_id(), data.get_id());
        updateStatus(data.getStatus(), data.get_id());
    }

    /**
     * Copies the counters and the address flag from a detail response into the stored row. It
     * first compares is_zan, z_num and c_num with the stored copy and raises AppConfig.dyncChanged
     * on any difference. It never clears that flag, and when no row exists the flag is untouched
     * and the update matches nothing.
     */
    public static void updateDyncStats(DetailDycnData dyncData, String dync_id) {
        FindFragmentItemData data = queryDync(dync_id);
        if (null != data) {
            if (data.getIs_zan() != dyncData.getIs_zan()||data.getZ_num()!=dyncData.getZ_num()||data.getC_num()!=dyncData.getC_num()) {
                AppConfig.dyncChanged = true;
            }
        }
        ContentValues values = new ContentValues();
        values.put("is_zan", dyncData.getIs_zan());
        values.put("c_num", dyncData.getC_num());
        values.put("z_num", dyncData.getZ_num());
        values.put("dync_show_address", dyncData.getDync_show_address());
        database.update("dync", values, "dync_id = ?", new String[]{dync_id});
    }

    /**
     * Rewrites the row found by dync_id and sets its dync_id column to data.get_id(), so an entry
     * stored under one id can be moved to another. Unlike updateDync, it leaves name, icon and
     * icon_thumb as stored.
     */
    public static void updateDyncWithImgs(FindFragmentItemData data, String dync_id) {
        ContentValues values = new ContentValues();
        values.put("user_id", data.getUser_id());
        values.put("dync_id", data.get_id());
        values.put("type", data.getType());
        values.put("status", data.getStatus());
        values.put("text", data.getText());
        values.put("address", data.getAddress());
        values.put("longitude", data.getLongitude());
        values.put("latitude", data.getLatitude());
        values.put("is_zan", data.getIs_zan());
        values.put("c_num", data.getC_num());
        values.put("z_num", data.getZ_num());
        values.put("add_time", data.getAdd_time());
        values.put("building", data.getEx_04());
        values.put("shop_id", data.getEx_03());
        values.put("bonus_id", data.getEx_02());
        values.put("user_type", data.getUser_type());
        values.put("dync_show_address", data.getDync_show_address());
        database.update("dync", values, "dync_id = ?", new String[]{dync_id});
        // Images are looked up under the old dync_id and re-keyed to data.get_id(), so they follow
        // the row.
        updateImgs(data.getImg(), data.get_id(), dync_id);
        // Must run after updateImgs, because by then the row and its images all carry
        // data.get_id(), so the status reaches every one of them.
        updateStatus(data.getStatus(), data.get_id());
    }

    /**
     * Changes the dync row and its img rows alike, so deleteNonZeroStatus drops them together.
     */
    public static void updateStatus(int status, String dync_id) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        database.update("dync", values, "dync_id = ?", new String[]{dync_id});
        database.update("img", values, "dync_id = ?", new String[]{dync_id});
    }

    // Moves the stored images of dync_id to tempdync_id, refreshing their urls by imgorder
    public static void updateImgs(List<ImgData> imgs, String tempdync_id, String dync_id) {
        // The cursor reads under the old key, and each update below matches dync_id plus imgorder,
        // so every stored image is rewritten exactly once.
        Cursor cursor = database.rawQuery("select * from img where dync_id = ? ", new String[]{dync_id});
        try {
        while (cursor.moveToNext()) {
            int order = cursor.getInt(cursor.getColumnIndex("imgorder"));
            ContentValues values = new ContentValues();
            values.put("dync_id", tempdync_id);
            // imgs must hold an entry at every stored imgorder: an order of 2 with a two-element
            // list throws IndexOutOfBoundsException. Extra list entries are ignored, so no img
            // rows are added here.
            values.put("img", imgs.get(order).getOriginalImage());
            values.put("img_thum", imgs.get(order).getThumbImage());
            database.update("img", values, "dync_id = ? and imgorder = ?", new String[]{dync_id, order + ""});
        }
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores an item after looking up its id. For a known id it calls updateDync only when c_num,
     * z_num, status, dync_show_address or user_type differ, so a change confined to fields such as
     * text or name is not written. For a new id it inserts every column, including distance, date,
     * month, day, total_zan and is_grab, which the update paths never touch.
     */
    public static void saveDync(FindFragmentItemData data) {
        FindFragmentItemData dyncData = queryDync(data.get_id());
        if (null != dyncData) {
            if (dyncData.getC_num() != data.getC_num() || dyncData.getZ_num() != data.getZ_num() || dyncData.getStatus() != data.getStatus() ||
                    dyncData.getDync_show_address() != data.getDync_show_address() || dyncData.getUser_type() != data.getUser_type()) {
                updateDync(data);
            }
        } else {
            database.execSQL("insert into dync (dync_id,user_id,name,icon,icon_thumb,text,address,building,longitude,latitude,c_num,z_num,distance,date,add_time,status," +
                            "month,day,is_zan,user_type,total_zan,type,is_grab,dync_show_address,shop_id,bonus_id) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{data.get_id(), data.getUser_id(), data.getName(), data.getIcon(), data.getIcon_thumb(), data.getText(), data.getAddress(), data.getEx_04(),
                            data.getLongitude(), data.getLatitude(), data.getC_num(), data.getZ_num(), data.getDistance(), data.getDate(), data.getAdd_time(),
                            data.getStatus(), data.getMonth(), data.getDay(), data.getIs_zan(), data.getUser_type(), data.getTotal_zan(), data.getType(), data.getIs_grab(),
                            data.getDync_show_address(), data.getEx_03(), data.getEx_02()});
            // Images are numbered in list order, so three images get imgorder 0, 1 and 2;
            // updateImgs later uses that number as an index into a new image list.
            int index = 0;
            int status = data.getStatus();
            // getImg() must not be null; an empty list stores the item with no img rows.
            for (ImgData imgData : data.getImg()) {
                database.execSQL("insert into img (dync_id,img,img_thum,location_img,status,imgorder) values (?,?,?,?,?,?)",
                        new Object[]{data.get_id(), imgData.getOriginalImage(), imgData.getThumbImage(), imgData.getLocationUri(), status, index++});
            }
        }
    }

    /**
     * Saves each item in list order with no enclosing transaction, so a failure part way leaves
     * the earlier items stored.
     */
    public static void saveAllDync(List<FindFragmentItemData> datas) {
        for (FindFragmentItemData data : datas) {
            saveDync(data);
        }
    }

    /**
     * Returns null when no row has this id; otherwise returns a fully populated item whose images
     * come from a second query.
     */
    public static FindFragmentItemData queryDync(String dync_id) {
        FindFragmentItemData data = null;
        Cursor cursor = database.rawQuery("select * from dync where dync_id = ?", new String[]{dync_id});
        if (cursor.moveToFirst()) {
            data = new FindFragmentItemData();
            data.set_id(cursor.getString(cursor.getColumnIndex("dync_id")));
            data.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
            data.setName(cursor.getString(cursor.getColumnIndex("name")));
            data.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
            data.setIcon_thumb(cursor.getString(cursor.getColumnIndex("icon_thumb")));
            data.setText(cursor.getString(cursor.getColumnIndex("text")));
            data.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            // building, shop_id and bonus_id map onto Ex_04, Ex_03 and Ex_02, matching the writes
            // in saveDync and updateDync.
            data.setEx_04(cursor.getString(cursor.getColumnIndex("building")));
            data.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            data.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            data.setC_num(cursor.getInt(cursor.getColumnIndex("c_num")));
            data.setZ_num(cursor.getInt(cursor.getColumnIndex("z_num")));
            data.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
            data.setDate(cursor.getString(cursor.getColumnIndex("date")));
            data.setAdd_time(cursor.getString(cursor.getColumnIndex("add_time")));
            data.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            data.setMonth(cursor.getInt(cursor.getColumnIndex("month")));
            data.setDay(cursor.getInt(cursor.getColumnIndex("day")));
            data.setIs_zan(cursor.getInt(cursor.getColumnIndex("is_zan")));
            data.setUser_type(cursor.getInt(cursor.getColumnIndex("user_type")));
            data.setTotal_zan(cursor.getInt(cursor.getColumnIndex("total_zan")));
            data.setType(cursor.getInt(cursor.getColumnIndex("type")));
            data.setIs_grab(cursor.getInt(cursor.getColumnIndex("is_grab")));
            data.setDync_show_address(cursor.getInt(cursor.getColumnIndex("dync_show_address")));
            data.setEx_03(cursor.getString(cursor.getColumnIndex("shop_id")));
            data.setEx_02(cursor.getString(cursor.getColumnIndex("bonus_id")));
            data.setImg(queryImgs(data.get_id()));
            cursor.close();
        } else {
            cursor.close();
        }
        return data;
    }

    /**
     * Returns an empty list when the item has no images. The query has no ORDER BY on imgorder,
     * and imgorder is not read back, so callers get the rows in whatever order SQLite yields.
     */
    public static List<ImgData> queryImgs(String dync_id) {
        List<ImgData> imgs = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from img where dync_id = ? ", new String[]{dync_id});
        while (cursor.moveToNext()) {
            ImgData data = new ImgData();
            data.setOriginalImage(cursor.getString(cursor.getColumnIndex("img")));
            data.setThumbImage(cursor.getString(cursor.getColumnIndex("img_thum")));
            data.setLocationUri(cursor.getString(cursor.getColumnIndex("location_img")));
            imgs.add(data);
        }
        cursor.close();
        return imgs;
    }

    /**
     * Returns every stored item, newest add_time first, each with its images, which costs one
     * extra img query per row.
     */
    public static List<FindFragmentItemData> queryAllDync(String type) {
        List<FindFragmentItemData> dyncs = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from dync order by add_time desc", null);
        while (cursor.moveToNext()) {
            FindFragmentItemData data = new FindFragmentItemData();
            data.set_id(cursor.getString(cursor.getColumnIndex("dync_id")));
            data.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
            data.setName(cursor.getString(cursor.getColumnIndex("name")));
            data.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
            data.setIcon_thumb(cursor.getString(cursor.getColumnIndex("icon_thumb")));
            data.setText(cursor.getString(cursor.getColumnIndex("text")));
            data.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            data.setEx_04(cursor.getString(cursor.getColumnIndex("building")));
            data.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            data.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            data.setC_num(cursor.getInt(cursor.getColumnIndex("c_num")));
            data.setZ_num(cursor.getInt(cursor.getColumnIndex("z_num")));
            data.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
            data.setDate(cursor.getString(cursor.getColumnIndex("date")));
            data.setAdd_time(cursor.getString(cursor.getColumnIndex("add_time")));
            data.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            data.setMonth(cursor.getInt(cursor.getColumnIndex("month")));
            data.setDay(cursor.getInt(cursor.getColumnIndex("day")));
            data.setIs_zan(cursor.getInt(cursor.getColumnIndex("is_zan")));
            data.setUser_type(cursor.getInt(cursor.getColumnIndex("user_type")));
            data.setTotal_zan(cursor.getInt(cursor.getColumnIndex("total_zan")));
            data.setType(cursor.getInt(cursor.getColumnIndex("type")));
            data.setIs_grab(cursor.getInt(cursor.getColumnIndex("is_grab")));
            data.setDync_show_address(cursor.getInt(cursor.getColumnIndex("dync_show_address")));
            data.setEx_03(cursor.getString(cursor.getColumnIndex("shop_id")));
            data.setEx_02(cursor.getString(cursor.getColumnIndex("bonus_id")));
            data.setImg(queryImgs(data.get_id()));
            dyncs.add(data);
        }
        cursor.close();
        return dyncs;

    }

    /**
     * Removes the item and all its image rows; an unknown id deletes nothing.
     */
    public static void deleteDync(String dync_id) {
        database.execSQL("delete from dync where dync_id = ?", new Object[]{dync_id});
        database.execSQL("delete from img where dync_id = ?", new Object[]{dync_id});
    }

    /**
     * The where clause 1 = 1 matches every row, which empties both tables.
     */
    public static void clearAll() {
        database.delete("dync", "1 = 1", null);
        database.delete("img", "1 = 1", null);
    }

    /**
     * Drops every dynamic and image whose status is not 0. An image carries its dynamic's status
     * (saveDync, updateStatus).
     */
    public static void deleteNonZeroStatus() {
        database.execSQL("delete from dync where  status <> ?", new Object[]{0});
        database.execSQL("delete from img where status <> ?", new Object[]{0});
    }

    /**
     * Matches on user_id in the dync table only.
     */
    public static void deleteByUser(String user_id) {
        database.delete("dync", "user_id = ?", new String[]{user_id});
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor queryAllCursor() {
        return database.rawQuery("SELECT * FROM dync", null);
    }

    /**
     * Closes the shared static handle, so later static calls on this class hit a closed database
     * until init runs again.
     */
    public void close() {
        database.close();
    }

}
