/*
 * Paged list of phone contacts that Gson reads from the JSON field "content", with paging fields
 * inherited from PaginationInfo. A static converter maps those contacts into SelectableContact
 * rows for a selection list.
 */
package com.galmebex.core.contact_sync.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.network.model.response.PaginationInfo;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactResponse extends PaginationInfo {
    /**
     * Starts as an empty list, so getPhoneContacts returns an empty list rather than null unless
     * null is set or deserialised into it.
     */
    @SerializedName("content")
    @Expose
    private List<PhoneContact> phoneContacts = new ArrayList<>();

    public List<PhoneContact> getPhoneContacts() {
        return phoneContacts;
    }

    public void setPhoneContacts(List<PhoneContact> phoneContacts) {
        this.phoneContacts = phoneContacts;
    }

    /**
     * A null input gives an empty list. Otherwise each contact yields one entry, in order and
     * unselected, with contactID taken from the contact's own object ID.
     */
    public static List<SelectableContact> parseToSelectableContact(List<PhoneContact> phoneContactList) {
        List<SelectableContact> selectableContacts = new ArrayList<>();

        if (phoneContactList != null) {
            for (PhoneContact contact : phoneContactList) {
                SelectableContact selectableContact = new SelectableContact();
                selectableContact.setName(contact.getName());
                selectableContact.setPhone(contact.getPhone());
                selectableContact.setSelected(false);
                selectableContact.setContactID(contact.getObjectId());

                // User ID and thumbnail come from the linked contact only when there is one;
                // otherwise those fields keep whatever SelectableContact holds by default.
                if (contact.getContact() != null) {
                    selectableContact.setUserID(contact.getContact().getObjectId());
                    selectableContact.setProfileThumbURL(contact.getContact().getImageThumbUrl());
                }

                // a candidate or an hr manager is shown as being on Velsalix
                if (contact.getCandidate() || contact.getHrManager()) {
                    selectableContact.setOnVelsalix(true);
                }
                selectableContacts.add(selectableContact);
            }
        }
        return selectableContacts;
    }
}
