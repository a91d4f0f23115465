/*
 * Holds the id, display name and icon of one service account as plain get/set pairs.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;

/**
 * One customer-service account of a shop (custom_service[]).
 */
public class ServiceUser implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * user_id is the only identifying field; name and icon are display data.
     */
    private String user_id;
    private String name;
    private String icon;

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
}
