package com.galmebex.core.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;

import java.util.List;

/**
 * Names as the cards and lists show them.
 */
public class StringUtils {

    /**
     * The first word of a full name, e.g. "Asha Rao" gives "Asha"; null gives "".
     */
    public static String getUserName(String fullName) {
        if (fullName == null || fullName.trim().isEmpty()) {
            return "";
        }
        return fullName.trim().split("\\s+")[0];
    }

    public static String getFirstName(SelectableContact contact) {
        return Validator.isValidString(contact.getFirstName()) ? contact.getFirstName() : getUserName(contact.getName());
    }

    /**
     * The name the phone book gives phone, or null when it has none.
     */
    public static String getContactName(String phone, Context context) {
        if (!Validator.isValidString(phone)) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Sets on each contact the name the phone book gives its phone.
     */
    public static List<SelectableContact> getContactLocalName(List<SelectableContact> contacts, Context context) {
        for (SelectableContact contact : contacts) {
            contact.setLocalContactName(getContactName(contact.getPhone(), context));
        }
        return contacts;
    }
}
