/*
 * A plain serializable holder of one bill row, with unchecked getters and setters. money stays a
 * String as given, type is an int code and add_time is a long.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;

/**
 * One wallet bill row. add_time is in seconds.
 */
public class BillItemData implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    /**
     * As a String the amount keeps its text form; it must be parsed before any arithmetic.
     */
    private String money;
    private String title;
    /**
     * Seconds, so multiply by 1000 before comparing with System.currentTimeMillis or building a
     * java.util.Date; for example 60 becomes 60000 ms.
     */
    private long add_time;
    private String logo;
    private String shop_id;
    /**
     * Kept as text, like title, for direct display.
     */
    private String pay_type_content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getPay_type_content() {
        return pay_type_content;
    }

    public void setPay_type_content(String pay_type_content) {
        this.pay_type_content = pay_type_content;
    }
}
