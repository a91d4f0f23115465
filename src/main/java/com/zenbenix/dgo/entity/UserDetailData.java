/*
 * Holds one profile: name and three icon fields, sex, several ex_ values, a linked shop id, the
 * attention flag, interest tags, images, a time string and a ShieldData. The lists and shield
 * start non-null, so a new or partly filled object can be read without null checks.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile as User/userInfo.html returns it.
 */
public class UserDetailData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * _id uses get_id and set_id, the bean names formed straight from the field name.
     */
    private String _id;
    private String name;
    private String icon;
    private String icon2;
    private String large_icon;
    /**
     * sex is an int here while NearData keeps sex as a String, so a value moved between the two
     * needs converting.
     */
    private int sex;
    /**
     * ex_02 and ex_07 are ints and ex_04 a String; the ints are 0 and the String null when never
     * set.
     */
    private int ex_02;
    private String ex_04;
    private int ex_07;
    private String shop_id;
    /**
     * is_attention is an int flag that is 0 when never set.
     */
    private int is_attention;
    private List<InterestData> interest = new ArrayList<InterestData>();
    private List<ImgData> img = new ArrayList<ImgData>();
    private String time;
    /**
     * shield is created eagerly, so getShield returns null only after setShield is given null.
     */
    private ShieldData shield = new ShieldData();

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getLarge_icon() {
        return large_icon;
    }

    public void setLarge_icon(String large_icon) {
        this.large_icon = large_icon;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getEx_02() {
        return ex_02;
    }

    public void setEx_02(int ex_02) {
        this.ex_02 = ex_02;
    }

    public String getEx_04() {
        return ex_04;
    }

    public void setEx_04(String ex_04) {
        this.ex_04 = ex_04;
    }

    public int getEx_07() {
        return ex_07;
    }

    public void setEx_07(int ex_07) {
        this.ex_07 = ex_07;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public List<InterestData> getInterest() {
        return interest;
    }

    public void setInterest(List<InterestData> interest) {
        this.interest = interest;
    }

    public List<ImgData> getImg() {
        return img;
    }

    public void setImg(List<ImgData> img) {
        this.img = img;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ShieldData getShield() {
        return shield;
    }

    public void setShield(ShieldData shield) {
        this.shield = shield;
    }
}
