/*
 * Tests contact ordering in two steps: PinyinHelper spells names as pinyin, and PinyinComparator
 * sorts items by their sort letters, putting "#" and missing letters at the end.
 */
package com.zenbenix.dgo.contactUtil;

import static org.junit.Assert.assertEquals;

import com.zenbenix.dgo.entity.ContactDataItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** Contact ordering: names spelled in pinyin (PinyinHelper), sorted A to Z with "#" last (PinyinComparator). */
public class PinyinOrderTest {

    @Test
    public void chineseCharactersBecomeToneLessPinyinAndOtherCharactersStay() {
        PinyinHelper helper = PinyinHelper.getInstance();
        // Each Chinese character becomes lowercase pinyin without tones and the syllables are
        // joined; Latin letters and digits pass through unchanged, 吕 is spelled "lv", and null
        // gives an empty string.
        assertEquals("zhangsan", helper.getPinyin("张三"));
        assertEquals("Tomzhang", helper.getPinyin("Tom张"));
        assertEquals("lv", helper.getPinyin("吕"));
        assertEquals("007", helper.getPinyin("007"));
        assertEquals("", helper.getPinyin(null));
    }

    @Test
    public void contactsSortByTheirLettersWithOthersAndMissingLettersLast() {
        List<ContactDataItem> items = new ArrayList<>();
        for (String letters : new String[]{"#", "WANGWU", null, "LISI", "AMY", "LI"}) {
            ContactDataItem item = new ContactDataItem();
            item.setSortLetters(letters);
            items.add(item);
        }
        // Letter strings sort in normal order, so "LI" comes before "LISI" as a prefix; "#" comes
        // after every letter string and null comes last of all.
        Collections.sort(items, new PinyinComparator());
        List<String> order = new ArrayList<>();
        for (ContactDataItem item : items) {
            order.add(item.getSortLetters());
        }
        assertEquals(Arrays.asList("AMY", "LI", "LISI", "WANGWU", "#", null), order);
    }
}
