/*
 * Plain JUnit tests without an Android runner for finding phone numbers inside text and for
 * normalizing numbers taken from the phone book. found turns each hit into "phone@start-last", so
 * one list comparison checks the order, the digits and the position of every number.
 */
package com.zenbenix.dgo.contactUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbenix.dgo.entity.PhoneData;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Phone numbers in post texts (PhoneParser) and as the phone book gives them (PhoneContactLoader.normalize). */
public class PhoneParserTest {

    private static List<String> found(String text) {
        List<String> out = new ArrayList<>();
        for (PhoneData p : PhoneParser.findPhones(text)) {
            // The last index is one past the final digit: "13800138000" at index 5 in "call
            // 13800138000 now" ends at 16.
            out.add(p.getPhone() + "@" + p.getStartIndex() + "-" + p.getLastIndex());
        }
        return out;
    }

    @Test
    public void mobileAndFixedNumbersAreFoundInOrderWithTheirPlace() {
        assertEquals(java.util.Arrays.asList("13800138000@5-16"), found("call 13800138000 now"));
        // A fixed-line number keeps its dash in the result, and numbers are returned in text
        // order; "0755-12345678" starts at 3 and ends at 3 + 13 = 16.
        assertEquals(java.util.Arrays.asList("0755-12345678@3-16", "15912345678@17-28"), found("电话：0755-12345678或15912345678"));
    }

    @Test
    public void digitsRunningOnOrTooFewAreNoNumberAndNullTextHasNone() {
        // An 11-digit run inside a longer digit run is rejected, as are 12 digits, 10 digits, a
        // second digit of 2, and null text.
        assertTrue(found("订单号213800138000").isEmpty());
        assertTrue(found("138001380001").isEmpty());
        assertTrue(found("1380013800").isEmpty());
        assertTrue(found("12800138000").isEmpty());
        assertTrue(found(null).isEmpty());
    }

    @Test
    public void aMobileNumberIsElevenDigitsStartingOneThreeToNine() {
        // A mobile number is exactly 11 digits with "1" followed by 3 to 9; a "+86" prefix, an
        // empty string and null are all rejected.
        assertTrue(PhoneParser.isMobileNumber("13800138000"));
        assertTrue(PhoneParser.isValidPhone("19912345678"));
        assertFalse(PhoneParser.isMobileNumber("12800138000"));
        assertFalse(PhoneParser.isMobileNumber("+8613800138000"));
        assertFalse(PhoneParser.isMobileNumber(""));
        assertFalse(PhoneParser.isMobileNumber(null));
    }

    @Test
    public void phoneBookNumbersLoseSeparatorsAndTheCountryCode() {
        // Spaces, dashes, parentheses and a leading +86 are removed, area codes are kept, and null
        // becomes an empty string.
        assertEquals("13800138000", PhoneContactLoader.normalize("+86 138-0013-8000"));
        assertEquals("13800138000", PhoneContactLoader.normalize("(138) 0013 8000"));
        assertEquals("075512345678", PhoneContactLoader.normalize("0755-12345678"));
        assertEquals("", PhoneContactLoader.normalize(null));
    }
}
