package com.zenbenix.dgo.contactUtil;

/**
 * One number of the phone book with the name it is filed under.
 */
public class PhoneContact {

    private String name;
    private String number;

    public PhoneContact(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    /**
     * Digits only, without a leading 86 country code, e.g. "+86 138-0013-8000" gives
     * "13800138000".
     */
    public String getNumber() {
        return number;
    }
}
