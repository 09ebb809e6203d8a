/*
 * Reads one page of phone-number rows from the device contacts provider, sorted by display name.
 * Each row becomes a PhoneBook entry holding the name, a one-item phone list and, when present,
 * the thumbnail URI. The caller picks the page size and a zero-based page number, and the result
 * is empty when the page has no rows.
 */
package com.galmebex.core.contact_sync;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.galmebex.core.contact_sync.model.PhoneBook;

import java.util.ArrayList;
import java.util.List;

public class ContactsManager {
    private static final String TAG = ContactsManager.class.getSimpleName();

    /**
     * Rows skipped are page_size * page_no, so page_size 50 with page_no 2 asks for rows 101 to
     * 150, and page_no 0 is the first page.
     */
    public static List<PhoneBook> getContactsFromPhoneBook(Context context, int page_size, int page_no) {
        List<PhoneBook> contactsList = new ArrayList<>();

        Uri contacts = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        StringBuilder selectionPlaceholders = new StringBuilder();
        // The selection is the bare HAS_PHONE_NUMBER column, with no operator and no arguments.
        selectionPlaceholders.append(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);

        // Paging is appended to the sort order as LIMIT and OFFSET text, so it depends on the
        // provider placing that string at the end of its ORDER BY clause.
        Cursor managedCursor = context.getContentResolver().query(contacts,
                null,
                selectionPlaceholders.toString(),
                null,
                android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC" +
                        " limit " + page_size + " offset " + page_size * page_no);

        // Each row is one phone number, so a contact with two numbers yields two entries with the
        // same name and one phone each.
        if (managedCursor.getCount() > 0) {
            while (managedCursor.moveToNext()) {
                String name = managedCursor.getString(managedCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String photoThumbURL = managedCursor.getString(managedCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
                String phoneNumber = managedCursor.getString(managedCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                PhoneBook contactsResponse = new PhoneBook();
                contactsResponse.setName(name);

                List<String> phones = new ArrayList<>();
                phones.add(phoneNumber);
                // A null or empty thumbnail URI leaves thumbURL unset.
                if (photoThumbURL != null && !photoThumbURL.isEmpty()) {
                    contactsResponse.setThumbURL(photoThumbURL);
                }
                contactsResponse.setPhones(phones);
                contactsList.add(contactsResponse);
            }
        }
        managedCursor.close();
        return contactsList;
    }

}
