/*
 * Holds who grabbed a red packet, how much and when, as plain get/set pairs.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;

/**
 * One grab of a post's red packet (user_bonus[] of Dync/lookDyncDetail.html).
 */
public class UserBonusData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String user_id;
    private String name;
    private String icon;
    /**
     * amounts is a String, so totalling several grabs needs each value parsed first; "1.20" and
     * "0.80" give 2.00.
     */
    private String amounts;
    /**
     * add_time is a String and is neither parsed nor formatted here.
     */
    private String add_time;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
