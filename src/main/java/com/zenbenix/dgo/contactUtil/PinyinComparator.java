package com.zenbenix.dgo.contactUtil;

import com.zenbenix.dgo.entity.ContactDataItem;

import java.util.Comparator;

/**
 * Orders contacts by their sort letters (the upper-case pinyin), A to Z, with "#" (a name that
 * does not start with a letter) after all of them. Missing sort letters count as "#".
 */
public class PinyinComparator implements Comparator<ContactDataItem> {

    @Override
    public int compare(ContactDataItem o1, ContactDataItem o2) {
        String s1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String s2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        boolean other1 = s1.startsWith("#");
        boolean other2 = s2.startsWith("#");
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return s1.compareTo(s2);
    }
}
