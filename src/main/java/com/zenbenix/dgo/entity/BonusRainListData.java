package com.zenbenix.dgo.entity;

import java.io.Serializable;

/**
 * One packet of a bonus rain list: i is its index for BonusRain/grab.html, text its amount.
 */
public class BonusRainListData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String i;
    private String text;
    private int type;

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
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
}
