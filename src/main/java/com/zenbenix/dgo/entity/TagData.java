/*
 * Holds one named group of InterestData tags together with its choice type.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of interest tags of Interest/getUserInterest.html. type 1 allows a single choice.
 */
public class TagData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * type is a raw int; nothing here checks its value, so its meaning is left to the caller.
     */
    private int type;
    /**
     * interest starts as an empty list, so a group without tags can still be looped over.
     */
    private List<InterestData> interest = new ArrayList<InterestData>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<InterestData> getInterest() {
        return interest;
    }

    public void setInterest(List<InterestData> interest) {
        this.interest = interest;
    }
}
