/*
 * Holds the id and icon of the user behind one like.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;

/**
 * One like of a post (zan[] of Dync/lookDyncDetail.html, DyncZan/add.html).
 */
public class ZanData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Only user_id identifies the liker; icon is display data and stays null if never set.
     */
    private String user_id;
    private String icon;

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
}
