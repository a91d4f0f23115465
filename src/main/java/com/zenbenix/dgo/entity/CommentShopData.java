/*
 * Plain get/set pairs over one reply: who wrote it, who it answers and its text, with no logic of
 * its own.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;

/**
 * One reply under a shop evaluation. is_link is set locally when a tap hit a link in the row.
 */
public class CommentShopData implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization compatible when fields are added or
     * removed; missing fields come back as null, 0 or false.
     */
    private static final long serialVersionUID = 1L;

    private String evaluate_comment_id;
    private String user_id;
    private String name;
    /**
     * to_user_id and to_user_name are independent of user_id and name; nothing here keeps the
     * pairs in step, so each needs its own setter call.
     */
    private String to_user_id;
    private String to_user_name;
    private String text;
    /**
     * type is a raw int that is 0 when never set; its values are not checked here.
     */
    private int type;
    private boolean is_link;

    public String getEvaluate_comment_id() {
        return evaluate_comment_id;
    }

    public void setEvaluate_comment_id(String evaluate_comment_id) {
        this.evaluate_comment_id = evaluate_comment_id;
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

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The getter is named isIs_link because a boolean getter puts the is prefix before the field
     * name is_link.
     */
    public boolean isIs_link() {
        return is_link;
    }

    public void setIs_link(boolean is_link) {
        this.is_link = is_link;
    }
}
