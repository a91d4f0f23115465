/*
 * A plain serializable holder for one followed user, where each private field has a getter and a
 * setter that copy the value in or out without checks. Field names keep the server's spelling, so
 * accessors carry the same underscores. age is held as a String while sex is an int. interest
 * starts as an empty list, so a fresh object never returns null from getInterest until setInterest
 * passes null.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One followed user of Dync/getAttentionList.html (attention.aData[]).
 */
public class AttentionData implements Serializable {

    /**
     * A fixed serialVersionUID lets a serialized object still be read after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;

    private String _id;
    private String name;
    private String icon;
    private int sex;
    private String age;
    private int ex_07;
    /**
     * Starts empty rather than null, so a caller can iterate it on a fresh object.
     */
    private List<InterestData> interest = new ArrayList<InterestData>();
    private String dync;
    private int is_dync_img;
    /**
     * Kept as a String, like age and dync.
     */
    private String operating_range;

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getEx_07() {
        return ex_07;
    }

    public void setEx_07(int ex_07) {
        this.ex_07 = ex_07;
    }

    public List<InterestData> getInterest() {
        return interest;
    }

    public void setInterest(List<InterestData> interest) {
        // The given list itself is stored, not a copy, so later changes the caller makes to it
        // show up here.
        this.interest = interest;
    }

    public String getDync() {
        return dync;
    }

    public void setDync(String dync) {
        this.dync = dync;
    }

    public int getIs_dync_img() {
        return is_dync_img;
    }

    public void setIs_dync_img(int is_dync_img) {
        this.is_dync_img = is_dync_img;
    }

    public String getOperating_range() {
        return operating_range;
    }

    public void setOperating_range(String operating_range) {
        this.operating_range = operating_range;
    }
}
