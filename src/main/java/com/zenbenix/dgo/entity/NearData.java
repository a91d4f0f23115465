/*
 * Puts user-style fields such as sex, age and interests side by side with shop-style fields such
 * as logo and operating range, and a given entry may leave either group unset. Both lists start
 * empty, so callers can loop over them without null checks.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One nearby user or shop of Dync/getNearDync.html and Shop/getNearShopList.html (near.data[]).
 */
public class NearData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * _id has the getter get_id because the bean prefix is added straight onto the field name.
     */
    private String _id;
    private String name;
    private String icon;
    private String logo;
    /**
     * sex, age and distance are all Strings, so sorting or comparing them by number needs parsing;
     * as text, "10" sorts before "9".
     */
    private String sex;
    private String age;
    private String distance;
    private String address;
    /**
     * interest holds InterestData tags; setInterest replaces the list, so a null passed in removes
     * the empty default.
     */
    private List<InterestData> interest = new ArrayList<InterestData>();
    /**
     * is_dync_img and dync_show_address are int flags that are 0 when not set.
     */
    private int is_dync_img;
    private int dync_show_address;
    /**
     * operating_range is one String while new_operating_range is a list of Strings; the two are
     * stored independently and nothing here keeps them in step.
     */
    private String operating_range;
    private List<String> new_operating_range = new ArrayList<String>();
    private String time;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<InterestData> getInterest() {
        return interest;
    }

    public void setInterest(List<InterestData> interest) {
        this.interest = interest;
    }

    public int getIs_dync_img() {
        return is_dync_img;
    }

    public void setIs_dync_img(int is_dync_img) {
        this.is_dync_img = is_dync_img;
    }

    public int getDync_show_address() {
        return dync_show_address;
    }

    public void setDync_show_address(int dync_show_address) {
        this.dync_show_address = dync_show_address;
    }

    public String getOperating_range() {
        return operating_range;
    }

    public void setOperating_range(String operating_range) {
        this.operating_range = operating_range;
    }

    public List<String> getNew_operating_range() {
        return new_operating_range;
    }

    public void setNew_operating_range(List<String> new_operating_range) {
        this.new_operating_range = new_operating_range;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
