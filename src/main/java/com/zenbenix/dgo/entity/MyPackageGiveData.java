/*
 * Holds one given card: who gave it, the shop it belongs to with its name, logo and location, its
 * amount, type and expiry. Every field is a plain get/set pair with no checks, so values come back
 * exactly as they were set.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;

/**
 * A given card as UserBonus/getUserBonusDetail.html returns it. end_time is in seconds.
 */
public class MyPackageGiveData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String user_bonus_id;
    /**
     * is_contributor and is_universal are int flags, not booleans, and both are 0 on a new object.
     */
    private int is_contributor;
    private String from_user_id;
    private String name;
    private String icon;
    private String shop_id;
    private String shop_name;
    private String shop_logo;
    /**
     * amounts is a String, so arithmetic on it needs parsing first, and a value such as 12.50
     * keeps its written form.
     */
    private String amounts;
    private int type;
    private int is_universal;
    /**
     * end_time holds seconds, so comparing it with System.currentTimeMillis or building a Date
     * needs it times 1000; for example 1700000000 seconds becomes 1700000000000 ms, a value past
     * the int range, hence the long.
     */
    private long end_time;
    /**
     * latitude and longitude are doubles that default to 0.0, so an unset location cannot be told
     * apart from the point 0,0.
     */
    private double latitude;
    private double longitude;
    /**
     * address is separate text and is not derived from latitude and longitude here.
     */
    private String address;

    public String getUser_bonus_id() {
        return user_bonus_id;
    }

    public void setUser_bonus_id(String user_bonus_id) {
        this.user_bonus_id = user_bonus_id;
    }

    public int getIs_contributor() {
        return is_contributor;
    }

    public void setIs_contributor(int is_contributor) {
        this.is_contributor = is_contributor;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_universal() {
        return is_universal;
    }

    public void setIs_universal(int is_universal) {
        this.is_universal = is_universal;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
