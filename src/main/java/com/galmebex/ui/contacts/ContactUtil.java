/*
 * Fills in missing profile thumbnails on selectable contacts from locally stored contacts matched
 * by phone number. getLocalContacts collects the phone numbers and loads the matching local
 * contacts from the repository. The two check methods then copy a local contact's thumbnail path
 * onto each contact whose thumbnail URL is null or empty.
 */
package com.galmebex.ui.contacts;

import android.content.Context;

import com.galmebex.core.contact_sync.model.Contact;
import com.galmebex.core.network.repository.ContactLocalRepository;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ContactUtil {

    private static final String TAG = ContactUtil.class.getSimpleName();

    /**
     * A local contact whose phone matches is removed from the loaded list even when its path is
     * null, so it fills at most one contact. With two contacts on phone 1 lacking thumbnails and
     * one local contact on phone 1 with a path, only the first contact gets the path. Local
     * contact phones must be non-null, since equals is called on them.
     */
    public static void checkLocalImagesForContactIfExists(Context context, List<SelectableContact> contacts, ContactLocalRepository localRepository) {
        List<Contact> localContacts = ContactUtil.getLocalContacts(context, contacts, localRepository);
        for (SelectableContact contact: contacts) {


            if (localContacts != null && (contact.getProfileThumbURL() == null || contact.getProfileThumbURL().isEmpty())) {
                ListIterator<Contact> iterator = localContacts.listIterator();
                while (iterator.hasNext()) {
                    Contact localContact = iterator.next();
                    if (localContact.getPhone().equals(contact.getPhone())) {
                        String localImagePath = localContact.getProfilePictureThumb();

                        if (localImagePath != null && !localContacts.isEmpty()) {
                            contact.setProfileThumbURL(localImagePath);
                        }
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Follows the same matching, removal and copying steps as checkLocalImagesForContactIfExists.
     */
    public static void checkLocalImagesForContactIfExistsHR(Context context, List<SelectableContact> contacts, ContactLocalRepository localRepository) {
        List<Contact> localContacts = ContactUtil.getLocalContacts(context, contacts, localRepository);
        for (SelectableContact contact: contacts) {


            if (localContacts != null && (contact.getProfileThumbURL() == null || contact.getProfileThumbURL().isEmpty())) {
                ListIterator<Contact> iterator = localContacts.listIterator();
                while (iterator.hasNext()) {
                    Contact localContact = iterator.next();
                    if (localContact.getPhone().equals(contact.getPhone())) {
                        String localImagePath = localContact.getProfilePictureThumb();

                        if (localImagePath != null && !localContacts.isEmpty()) {
                            contact.setProfileThumbURL(localImagePath);
                        }
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * With no contacts it returns a new empty list without calling the repository; otherwise it
     * returns the repository's list, from which the check methods remove entries.
     */
    public static List<Contact> getLocalContacts(Context context, List<SelectableContact> contacts, ContactLocalRepository localRepository) {
        List<String> numbers = new ArrayList<>();
        List<Contact> results = new ArrayList<>();
        for (SelectableContact contact: contacts) {
            numbers.add(contact.getPhone());
        }

        if (numbers.size() == 0)
            return results;

        return localRepository.loadLocalContact(context, numbers);
    }
}
