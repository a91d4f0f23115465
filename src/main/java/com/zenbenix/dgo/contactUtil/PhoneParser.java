package com.zenbenix.dgo.contactUtil;

import com.zenbenix.dgo.entity.PhoneData;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Phone numbers in text. A mobile number is 11 digits, 1 then 3 to 9 then nine digits; a fixed
 * line is an area code 0xx or 0xxx, a hyphen and 7 or 8 digits. In a text a number counts only
 * where no digit stands right before or after it.
 */
public class PhoneParser {

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern IN_TEXT = Pattern.compile("(?<!\\d)(1[3-9]\\d{9}|0\\d{2,3}-\\d{7,8})(?!\\d)");

    /**
     * The numbers in text in the order they appear, e.g. "call 13800138000 now" gives one
     * PhoneData with startIndex 5 and lastIndex 16. Null text gives an empty list.
     */
    public static List<PhoneData> findPhones(String text) {
        List<PhoneData> phones = new ArrayList<PhoneData>();
        if (text == null) {
            return phones;
        }
        Matcher matcher = IN_TEXT.matcher(text);
        while (matcher.find()) {
            phones.add(new PhoneData(matcher.group(), matcher.start(), matcher.end()));
        }
        return phones;
    }

    public static List<PhoneData> findPhoneNumbers(String text) {
        return findPhones(text);
    }

    public static List<PhoneData> parsePhones(String text) {
        return findPhones(text);
    }

    /**
     * True when the whole string is one mobile number, e.g. "13800138000"; "12800138000",
     * "1380013800" and "+8613800138000" are not.
     */
    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isMobileNumber(phone);
    }
}
