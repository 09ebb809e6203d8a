package com.velsalix.core.contact_sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.velsalix.App;
import com.velsalix.core.database.helpers.AppDBOverseer;
import com.velsalix.core.network.repository.ContactRepository;
import com.galmebex.core.contact_sync.ContactsManager;
import com.galmebex.core.contact_sync.model.Contact;
import com.galmebex.core.contact_sync.model.PhoneBook;
import com.galmebex.core.exceptions.ContactConflictException;
import com.galmebex.core.util.PhoneNumberValidator;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that start the contact sync and copy phone-book entries into the local contact
 * table.
 */
public class ContactSyncUtils {
    public static final String SYNC_SOURCE = "SYNC_SOURCE";
    public static final String USER_ID = "userID";
    private static final String TAG = ContactSyncUtils.class.getSimpleName();
    public static final int CONTACT_ADDED_ON_SERVER = 1;

    static long userId;

    /**
     * The bundle keys and the "source" value must match what SyncAdapter reads and switches on.
     * The id is also kept in a static field because insertContactToLocal passes that field to
     * ContactRepository.saveContacts; SyncAdapter sets it from the request's userID before it syncs.
     */
    public static void requestContactSyncUpstream(Account account, String SYNC_AUTHORITY, long userID) {

        Bundle settingsBundle = new Bundle();
        settingsBundle.putString("source", "SYNC_NEW_CONTACT_ON_SERVER");
        settingsBundle.putLong(USER_ID, userID);
        // Turns on automatic syncs for this account and authority, in addition to the one-off sync
        // requested next.
        ContentResolver.setSyncAutomatically(account, SYNC_AUTHORITY, true);
        ContentResolver.requestSync(account, SYNC_AUTHORITY, settingsBundle);

        ContactSyncUtils.userId = userID;
    }

    public static int addContactFromPhoneBookToLocal(Context mContext) {

        int totalAddedRecords = 0;
        List<PhoneBook> phoneBook = ContactsManager.getContactsFromPhoneBook(mContext, 10000, 0);

        if (Validator.isEmpty(phoneBook)) {
            Utils.sout("Empty Book :: " + totalAddedRecords);
        } else {

            Utils.sout("PhoneBook Size: " + phoneBook.size());
            totalAddedRecords = insertContactToLocal(mContext, phoneBook);
        }
        return totalAddedRecords;
    }


    /**
     * Only the first phone of each entry is used. An entry whose number is already stored, or that
     * throws for any reason (for example an empty phone list or a failed insert), is skipped
     * silently. The return value counts the entries that were stored.
     */
    public static int insertContactToLocal(Context mContext, List<PhoneBook> phoneBook) {
        int totalAddedRecords = 0;

        List<Contact> lstContacts = new ArrayList<>();

        if (phoneBook != null && phoneBook.size() > 0) {
            for (PhoneBook book : phoneBook) {
                Contact contact = new Contact();
                try {
                    contact.setName(book.getName());
                    contact.setPhone(PhoneNumberValidator.extractIndianPhoneNumber((String) book.getPhones().get(0)));
                    contact.setProfilePictureThumb(book.getThumbURL());
                    contact.setAddedOnServer(0);

                    // This call throws ContactConflictException for a known number and otherwise
                    // inserts the row, so the counter below counts only new numbers.
                    AppDBOverseer.get().checkIfPhoneNumberExist(contact);

                    // increment the counter only if  new number inserted locally
                    totalAddedRecords++;

                    lstContacts.add(contact);
                    Utils.setSavedContact(App.getInstance().getApplicationContext(), false);
                } catch (ContactConflictException ch) {
                    // dont increment the counter "totalAddedRecords" if number already existed locally.
                } catch (IllegalArgumentException il) {
                } catch (Exception ex) {
                }
            }
        }
        // The upload runs even when the list is empty. The loop sets the flag to false for each
        // new contact; a failed upload sets it to true instead.
        try {
            ContactRepository.saveContacts(ContactSyncUtils.userId, lstContacts);
        }catch (Exception e) {
            Utils.setSavedContact(App.getInstance().getApplicationContext(), true);
        }

        Utils.sout("Total Inserted records  :: " + totalAddedRecords);

        return totalAddedRecords;
    }
}
