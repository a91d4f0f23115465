/*
 * Holds one evaluation with its writer, star score, text, images and the replies posted under it,
 * each reply a CommentShopData. Both lists start as empty ArrayLists, so a new object can be
 * looped over without a null check.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One shop evaluation of Evaluate/getEvaluateList.html.
 */
public class EvaluateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String evaluate_id;
    private String user_id;
    private String name;
    private String icon;
    /**
     * star is a float, so a fractional score such as 4.5 is kept as is; it is 0 when never set.
     */
    private float star;
    private String text;
    /**
     * setImg and setComment replace the list reference, so passing null there undoes the empty
     * default and a later loop over that list would throw.
     */
    private List<ImgData> img = new ArrayList<ImgData>();
    /**
     * add_time and date are both kept as Strings; nothing here parses them or relates one to the
     * other.
     */
    private String add_time;
    private String date;
    private List<CommentShopData> comment = new ArrayList<CommentShopData>();

    public String getEvaluate_id() {
        return evaluate_id;
    }

    public void setEvaluate_id(String evaluate_id) {
        this.evaluate_id = evaluate_id;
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

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ImgData> getImg() {
        return img;
    }

    public void setImg(List<ImgData> img) {
        this.img = img;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<CommentShopData> getComment() {
        return comment;
    }

    public void setComment(List<CommentShopData> comment) {
        this.comment = comment;
    }
}
