package com.zenbenix.dgo.contactUtil;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone numbers of the phone book (ContactsContract) once, on first use. Each number
 * is kept once, under the first name it was found with.
 */
public class PhoneContactLoader {

    private final Context context;
    private Map<String, String> names;

    public PhoneContactLoader(Context context) {
        this.context = context;
    }

    public List<PhoneContact> getPhoneContacts() {
        List<PhoneContact> contacts = new ArrayList<PhoneContact>();
        for (Map.Entry<String, String> entry : load().entrySet()) {
            contacts.add(new PhoneContact(entry.getValue(), entry.getKey()));
        }
        return contacts;
    }

    /**
     * The phone-book name of a number as getNumber gives it. A number the phone book does not
     * hold is returned as it is.
     */
    public String getContactName(String number) {
        String name = load().get(normalize(number));
        return name != null ? name : number;
    }

    private Map<String, String> load() {
        if (names != null) {
            return names;
        }
        names = new LinkedHashMap<String, String>();
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
        if (cursor == null) {
            return names;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = normalize(cursor.getString(1));
                if (number.length() > 0 && !names.containsKey(number)) {
                    names.put(number, name != null && name.length() > 0 ? name : number);
                }
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    static String normalize(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }
}
