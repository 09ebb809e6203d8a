package com.velsalix.core.database.helpers;

import android.content.Context;

import com.galmebex.core.contact_sync.model.Contact;
import com.galmebex.core.database.utils.DBUtils;

import java.util.List;

public class ContactDatabaseHelper {

    public static final String TAG = ContactDatabaseHelper.class.getSimpleName();

    /**
     * Binds one argument per phone number, and the clause from DBUtils.generateInArgs is appended
     * directly after the column name. phoneNumbers must not be null.
     */
    public static List<Contact> getContactByPhone(Context context, List<String> phoneNumbers) {

        String[] args = phoneNumbers.toArray(new String[phoneNumbers.size()]);
        String selection = Tables.ContactDetails.PHONE + DBUtils.generateInArgs(args.length);

        return AppDBOverseer.get().loadLocalContacts(selection, args);
    }

}
