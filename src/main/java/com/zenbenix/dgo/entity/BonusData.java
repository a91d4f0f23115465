/*
 * A plain serializable holder for one red packet, with an unchecked getter and setter for each
 * field. Ids, texts, distance and amounts are Strings as received, type codes and counts are ints,
 * and end_time is a long. statue is the one field meant to be set locally rather than from a
 * response, and it reads 0 until something sets it.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;

/**
 * A red packet as the bonus endpoints return it (Bonus/getNotPaidOutBonusList, testBonus, grab,
 * giving, and the bonus of a post detail). statue is kept locally by BonusDao; end_time is in
 * seconds.
 */
public class BonusData implements Serializable {

    /**
     * A fixed serialVersionUID lets a serialized object still be read after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;

    private String _id;
    private String user_id;
    private String icon;
    private String shop_name;
    private String logo;
    private int sex;
    private int ex_07;
    /**
     * A String, so a distance is shown as received and must be parsed before it can be compared
     * numerically.
     */
    private String distance;
    private String describe;
    private int ex_01;
    /**
     * An int, so it reads 0 when never set.
     */
    private int num;
    private int type;
    /**
     * Both type and bonus_type are int codes; an unset one reads 0.
     */
    private int bonus_type;
    /**
     * Kept as a String id, like _id and user_id.
     */
    private String dync_id;
    /**
     * Held as text, so an amount keeps its form, such as decimals, and must be parsed before
     * arithmetic.
     */
    private String amounts;
    /**
     * To compare with System.currentTimeMillis, multiply by 1000 first; for example 120 seconds is
     * 120000 ms.
     */
    private long end_time;
    /**
     * An int starting at 0, so a packet read from a response and never set locally reports 0.
     */
    private int statue;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getEx_07() {
        return ex_07;
    }

    public void setEx_07(int ex_07) {
        this.ex_07 = ex_07;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getEx_01() {
        return ex_01;
    }

    public void setEx_01(int ex_01) {
        this.ex_01 = ex_01;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBonus_type() {
        return bonus_type;
    }

    public void setBonus_type(int bonus_type) {
        this.bonus_type = bonus_type;
    }

    public String getDync_id() {
        return dync_id;
    }

    public void setDync_id(String dync_id) {
        this.dync_id = dync_id;
    }

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        // Stores the value with no range check; any int is accepted.
        this.statue = statue;
    }
}
