/*
 * Holds one post as shown in a list, with local publishing state (status, temporary_id, is_save)
 * next to server fields. Several getters normalise missing text through isNull. ex_03, name,
 * add_time and ex_02 return "" in place of null, empty or "null", getIcon prefers icon_thumb over
 * icon, and getImg never returns null. setDate(int, int) builds a month-day string without
 * touching the month and day fields.
 */
package com.zenbenix.dgo.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FindFragmentItemData {
    //status 1：未发布 2：发布中 3：发布失败 4：发布成功
    private int status;
    private String _id;
    private String user_id;
    private String text;
    private String address;
    private String longitude;
    private String latitude;
    private int c_num;
    private int z_num;
    private String distance;
    private String date;
    private int month;
    private int day;
    private String name;
    private String icon;
    private String icon_thumb;
    private int is_zan;
    private int user_type;
    private int total_zan;
    private int type;
    private String ex_02;
    private int is_grab;
    private String add_time;
    private String ex_03;
    private String ex_04;

    private List<ImgData> img = new ArrayList<>();
    /**
     * temporary_id and is_save default to null and false; nothing in this class ties them to
     * status.
     */
    private String temporary_id;//发表的临时id
    private boolean is_save;//是否保存
    /**
     * An int range code; an unset value reads as 0, which is not among the listed values.
     */
    private int show_range;//可见范围  1：公开 2:好友 3:自己不可见

    public int getShow_range() {
        return show_range;
    }

    public void setShow_range(int show_range) {
        this.show_range = show_range;
    }

    public boolean isIs_save() {
        return is_save;
    }

    public void setIs_save(boolean is_save) {
        this.is_save = is_save;
    }

    public String getTemporary_id() {
        return temporary_id;
    }

    public void setTemporary_id(String temporary_id) {
        this.temporary_id = temporary_id;
    }

    /**
     * Any value isNull rejects comes back as "", so callers can set or concatenate text without a
     * null check, and the literal text "null" is never returned.
     */
    public String getEx_03() {
        if (isNull(ex_03))
            return "";
        else
            return ex_03;
    }

    public void setEx_03(String ex_03) {
        this.ex_03 = ex_03;
    }

    public String getEx_04() {
        return ex_04;
    }

    public void setEx_04(String ex_04) {
        this.ex_04 = ex_04;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * This getter and setter use dync_show_address, which is declared further down; field order
     * does not matter in Java.
     */
    public int getDync_show_address() {
        return dync_show_address;
    }

    public void setDync_show_address(int dync_show_address) {
        this.dync_show_address = dync_show_address;
    }

    //    整型变量  对外是否显示地址   1：显示    2:不显示

    private int dync_show_address;

    public boolean isNull(String params) {
        if (TextUtils.isEmpty(params) || params.equals("null")) {
            return true;
        }
        return false;
    }

    public String getIcon_thumb() {
        return icon_thumb;
    }

    public void setIcon_thumb(String icon_thumb) {
        this.icon_thumb = icon_thumb;
    }

    /**
     * Prefers the thumbnail: icon_thumb "t.png" returns "t.png"; icon_thumb "null" with icon
     * "i.png" returns "i.png". Unlike getName, this can still return null when icon is null.
     */
    public String getIcon() {
        return isNull(icon_thumb) ? icon : icon_thumb;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return isNull(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Index 0 is January; it is exposed through getMonths and replaceable through setMonths.
     */
    String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    public String[] getMonths() {
        return months;
    }

    public void setMonths(String[] months) {
        this.months = months;
    }

    public String getAdd_time() {
        return isNull(add_time) ? "" : add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getC_num() {
        return c_num;
    }

    public void setC_num(int c_num) {
        this.c_num = c_num;
    }

    public int getZ_num() {
        return z_num;
    }

    public void setZ_num(int z_num) {
        this.z_num = z_num;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Builds "month-day" with the day padded to two digits below 10 and the month left unpadded:
     * month 3, day 7 gives "3-07"; month 11, day 12 gives "11-12". The month and day fields are
     * not updated, so getMonth and getDay keep their earlier values.
     */
    public void setDate(int month, int day) {
        String dayStr = "";
        // dayStr is still "" in the else branch, so += gives the same result as assigning "" +
        // day.
        if (day < 10)
            dayStr = "0" + day;
        else
            dayStr += day;
        this.date = month + "-" + dayStr;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int getTotal_zan() {
        return total_zan;
    }

    public void setTotal_zan(int total_zan) {
        this.total_zan = total_zan;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_grab() {
        return is_grab;
    }

    public void setIs_grab(int is_grab) {
        this.is_grab = is_grab;
    }

    public String getEx_02() {
        return isNull(ex_02) ? "" : ex_02;
    }

    public void setEx_02(String ex_02) {
        this.ex_02 = ex_02;
    }

    /**
     * A null list yields a new empty ArrayList that is not stored, so items added to it are lost.
     * A non-null list is returned by reference and can be changed in place.
     */
    public List<ImgData> getImg() {
        if (img == null)
            return new ArrayList<>();
        else
            return img;
    }

    public void setImg(List<ImgData> img) {
        this.img = img;
    }
}
