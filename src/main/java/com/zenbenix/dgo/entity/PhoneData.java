package com.zenbenix.dgo.entity;

/**
 * A phone number found in a text: startIndex is its first character, lastIndex the index just
 * after its last one, so both can be passed to setSpan as they are.
 */
public class PhoneData {

    private String phone;
    private int startIndex;
    private int lastIndex;

    public PhoneData(String phone, int startIndex, int lastIndex) {
        this.phone = phone;
        this.startIndex = startIndex;
        this.lastIndex = lastIndex;
    }

    public String getPhone() {
        return phone;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getLastIndex() {
        return lastIndex;
    }
}
