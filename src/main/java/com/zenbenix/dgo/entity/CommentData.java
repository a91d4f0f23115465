/*
 * A plain serializable holder for one post comment, with an unchecked getter and setter for each
 * field. It carries the sender's id, name and icon, the addressed user's id and name, the text,
 * and the date as a String. Every field except ex_01 is a String, so empty or missing values stay
 * null unless set.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;

/**
 * One comment of a post (Dync/getCommentList.html, DyncComment/add.html).
 */
public class CommentData implements Serializable {

    /**
     * A fixed serialVersionUID lets a serialized object still be read after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;

    private String _id;
    private String from_user_id;
    private String from_user_name;
    private String from_user_icon;
    /**
     * Kept in the same form as the from_user fields; they stay null when never set.
     */
    private String to_user_id;
    private String to_user_name;
    /**
     * Stored unchanged.
     */
    private String text;
    /**
     * Kept as a String, so it is shown as given and must be parsed before any date arithmetic.
     */
    private String date;
    /**
     * The only int field; it reads 0 when never set.
     */
    private int ex_01;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getFrom_user_name() {
        return from_user_name;
    }

    public void setFrom_user_name(String from_user_name) {
        this.from_user_name = from_user_name;
    }

    public String getFrom_user_icon() {
        return from_user_icon;
    }

    public void setFrom_user_icon(String from_user_icon) {
        this.from_user_icon = from_user_icon;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        // Takes the date text as is, with no format check.
        this.date = date;
    }

    public int getEx_01() {
        return ex_01;
    }

    public void setEx_01(int ex_01) {
        this.ex_01 = ex_01;
    }
}
