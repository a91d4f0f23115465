/*
 * Holds one user's ids, name, two images, an ex_07 number and a time string as plain get/set
 * pairs.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;

/**
 * A user as User/getUserInfo.html returns it; the list form carries user_id and time.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id and user_id are separate fields; which one is filled depends on the form received, so
     * code that needs an id should check both.
     */
    private String id;
    private String user_id;
    private String name;
    private String icon;
    private String thumb;
    /**
     * ex_07 is an int that is 0 when never set.
     */
    private int ex_07;
    /**
     * time is kept as a String and is not parsed here.
     */
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getEx_07() {
        return ex_07;
    }

    public void setEx_07(int ex_07) {
        this.ex_07 = ex_07;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
