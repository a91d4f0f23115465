/*
 * A plain holder of one tag's id, name and choice flag.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;

/**
 * One interest tag. is_check is 1 when the user chose it.
 */
public class InterestData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String interest_id;
    private String name;
    /**
     * is_check is an int, not a boolean, so a test must compare it with 1; it is 0 on a new
     * object, which reads as not chosen.
     */
    private int is_check;

    public String getInterest_id() {
        return interest_id;
    }

    public void setInterest_id(String interest_id) {
        this.interest_id = interest_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }
}
