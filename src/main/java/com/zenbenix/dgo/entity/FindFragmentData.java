/*
 * Pairs a post list with the user it belongs to and an unread summary: a count plus the latest
 * icon and thumb strings. The dync list starts empty, while both UserData fields start null.
 * getDyncUser picks between the two user fields.
 */
package com.zenbenix.dgo.entity;

import java.util.ArrayList;
import java.util.List;

public class FindFragmentData {
    private UserData user_info;
    private UserData to_user_info;
    private int not_read_count;
    private String last_not_read_icon;
    private String last_not_read_thumb;
    private List<FindFragmentItemData> dync = new ArrayList<>();

    /**
     * Returns user_info when set, otherwise to_user_info; if both are null the result is null, so
     * callers still need a null check.
     */
    public UserData getDyncUser() {
        return user_info == null ? to_user_info : user_info;
    }

    public UserData getUser_info() {
        return user_info;
    }

    public void setUser_info(UserData user_info) {
        this.user_info = user_info;
    }

    public UserData getTo_user_info() {
        return to_user_info;
    }

    public void setTo_user_info(UserData to_user_info) {
        this.to_user_info = to_user_info;
    }

    public int getNot_read_count() {
        return not_read_count;
    }

    public void setNot_read_count(int not_read_count) {
        this.not_read_count = not_read_count;
    }

    public String getLast_not_read_icon() {
        return last_not_read_icon;
    }

    public void setLast_not_read_icon(String last_not_read_icon) {
        this.last_not_read_icon = last_not_read_icon;
    }

    public String getLast_not_read_thumb() {
        return last_not_read_thumb;
    }

    public void setLast_not_read_thumb(String last_not_read_thumb) {
        this.last_not_read_thumb = last_not_read_thumb;
    }

    public List<FindFragmentItemData> getDync() {
        return dync;
    }

    /**
     * Stores the reference as given, so null replaces the empty default list.
     */
    public void setDync(List<FindFragmentItemData> dync) {
        this.dync = dync;
    }
}
