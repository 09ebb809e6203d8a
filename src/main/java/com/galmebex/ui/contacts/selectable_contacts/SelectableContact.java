/*
 * Extends Contact with list state: a current selected flag, an enabled flag, and presentInGroup,
 * which is the membership the contact had when loaded. Static helpers turn PhoneContact lists into
 * these objects and can disable excluded users. Other helpers derive ID lists from a list after
 * the user has edited it. Newly added members are found by comparing selected with presentInGroup.
 */
package com.galmebex.ui.contacts.selectable_contacts;

import com.galmebex.core.contact_sync.model.PhoneContact;
import com.galmebex.core.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class SelectableContact extends Contact implements Cloneable{
    /**
     * Current checkbox state. When parsed from phone contacts it starts equal to presentInGroup.
     */
    private boolean selected;
    private boolean enabled;
    private String profileThumbURL;
    /**
     * The phone-contact object ID, separate from the user ID inherited from Contact. The adapter
     * matches selections by this ID, while exclusion and getNewAddedGroupMembers use the user ID.
     */
    private Long contactID;
    private boolean presentInGroup;
    private boolean candidate;
    private boolean hrManager;

    @Override
    public String getProfileThumbURL() {
        return profileThumbURL;
    }
    @Override
    public void setProfileThumbURL(String profileThumbURL) {
        this.profileThumbURL = profileThumbURL;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public Long getContactID() {
        return contactID;
    }

    public void setContactID(Long contactID) {
        this.contactID = contactID;
    }

    public boolean isPresentInGroup() {
        return presentInGroup;
    }

    public void setPresentInGroup(boolean presentInGroup) {
        this.presentInGroup = presentInGroup;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCandidate() {
        return candidate;
    }

    public void setCandidate(boolean candidate) {
        this.candidate = candidate;
    }

    public boolean isHrManager() {
        return hrManager;
    }

    public void setHrManager(boolean hrManager) {
        this.hrManager = hrManager;
    }

    /**
     * A null input yields an empty list. Every contact starts enabled. selected and presentInGroup
     * are both true only when getPresentInGroup is a non-null true, so null counts as not in the
     * group.
     */
    public static List<SelectableContact> parseToSelectableContact(List<PhoneContact> phoneContacts){
        List<SelectableContact> selectableContacts=new ArrayList<>();
        if (phoneContacts!=null) {
            for(PhoneContact phoneContact:phoneContacts){
                SelectableContact selectableContact=new SelectableContact();
                selectableContact.setName(phoneContact.getName());
                selectableContact.setPhone(phoneContact.getPhone());
                selectableContact.setCandidate(phoneContact.getCandidate());
                selectableContact.setHrManager(phoneContact.getHrManager());
                if (phoneContact.getPresentInGroup()!=null && phoneContact.getPresentInGroup()) {
                    selectableContact.setSelected(phoneContact.getPresentInGroup());
                    selectableContact.setPresentInGroup(phoneContact.getPresentInGroup());
                }else{
                    selectableContact.setSelected(false);
                    selectableContact.setPresentInGroup(false);
                }
                selectableContact.setEnabled(true);
                selectableContact.setContactID(phoneContact.getObjectId());
                // Without a linked Contact, the user ID and thumbnail keep their defaults.
                if (phoneContact.getContact()!=null) {
                    selectableContact.setUserID(phoneContact.getContact().getObjectId());
                    selectableContact.setProfileThumbURL(phoneContact.getContact().getImageThumbUrl());
                }
                // Candidates and HR managers are marked as on Velsalix. Others keep the default
                // from Contact.
                if (phoneContact.getCandidate() || phoneContact.getHrManager()){
                    selectableContact.setOnVelsalix(true);
                }
                // Linked first and last names replace the defaults only when they are non-empty.
                if (phoneContact.getContact()!=null && phoneContact.getContact().getFirstName()!=null && !phoneContact.getContact().getFirstName().isEmpty()) {
                    selectableContact.setFirstName(phoneContact.getContact().getFirstName());
                }
                if (phoneContact.getContact()!=null && phoneContact.getContact().getLastName()!=null && !phoneContact.getContact().getLastName().isEmpty()) {
                    selectableContact.setLastName(phoneContact.getContact().getLastName());
                }
                selectableContacts.add(selectableContact);
            }
        }
        return selectableContacts;
    }
    public static List<Long> getContactIds(List<SelectableContact> selectableContacts){
        List<Long> ids=new ArrayList<>();
            // Produces one entry per contact in input order, nulls included; a null list throws.
            for (SelectableContact selectableContact:selectableContacts){
            ids.add(selectableContact.getContactID());
        }
        return ids;
    }
    public static List<Long> getUserIds(List<SelectableContact> selectableContacts){
        List<Long> ids=new ArrayList<>();
            for (SelectableContact selectableContact:selectableContacts){
            ids.add(selectableContact.getUserID());
        }
        return ids;
    }
    /**
     * Excluded IDs are compared with user IDs, not contact IDs. A positive userID is appended to
     * the list, so a non-null list passed in is modified. Example: excluded [5] and userID 9 give
     * [5, 9]; contacts whose user ID is 5 or 9 come back disabled and the rest stay enabled.
     */
    public static List<SelectableContact> parseToSelectableContact(List<PhoneContact> phoneContacts,List<Long> excludedContactIds,Long userID){
        List<SelectableContact> selectableContacts=parseToSelectableContact(phoneContacts);
        if (excludedContactIds==null){
            excludedContactIds=new ArrayList<>();
        }
        if (userID!=null && userID>0){
            excludedContactIds.add(userID);
        }
        if (excludedContactIds!=null && excludedContactIds.size()>0){

            for (SelectableContact selectableContact:selectableContacts){

                // contacts whose user id is excluded cannot be selected
                selectableContact.setEnabled(!excludedContactIds.contains(selectableContact.getUserID()));
            }
        }
        return selectableContacts;
    }
    public static List<Long> getSelectedContactIds(List<SelectableContact> selectableContacts){
        List<Long> selectedIds=new ArrayList<>();
        for (SelectableContact contact : selectableContacts) {
            if (contact.isSelected()){
                selectedIds.add(contact.getContactID());
            }
        }
        return selectedIds;
    }
    /**
     * Returns the contact ID of every contact whose contact ID is not among the selected ones,
     * whatever its presentInGroup flag. Example: A (ID 1, selected) and B (ID 2, unselected) give
     * [2]. If two entries share an ID and one of them is selected, neither is listed.
     */
    public static List<Long> getRemovedGroupMembers(List<SelectableContact> selectableContacts){
        List<Long> removedGroupMembers=new ArrayList<>();
        List<Long> selectedContactIds=SelectableContact.getSelectedContactIds(selectableContacts);


        for (SelectableContact contact :selectableContacts){
            if (!selectedContactIds.contains(contact.getContactID())){
                removedGroupMembers.add(contact.getContactID());
            }
        }
        return removedGroupMembers;
    }
    /**
     * Returns user IDs, not contact IDs, for contacts that are selected now but were not in the
     * group when loaded. Example: presentInGroup false with selected true is listed; true and
     * true, or false and false, are not.
     */
    public static List<Long> getNewAddedGroupMembers(List<SelectableContact> selectableContacts){
        List<Long> newAddedGroupMembers=new ArrayList<>();
        for (SelectableContact contact :selectableContacts){
            if (contact.isPresentInGroup()!=contact.isSelected() && contact.isSelected()){
                newAddedGroupMembers.add(contact.getUserID());
            }
        }
        return newAddedGroupMembers;
    }
    /**
     * Copies only phone, name, membership, selection, contact ID, thumbnail and onVelsalix.
     * Enabled, user ID, candidate, HR manager and first and last names keep their defaults, so the
     * copy's enabled flag is false.
     */
    public static SelectableContact copy(SelectableContact selectableContact){
        SelectableContact selectableContact1=new SelectableContact();
        selectableContact1.setPhone(selectableContact.getPhone());
        selectableContact1.setName(selectableContact.getName());
        selectableContact1.setPresentInGroup(selectableContact.isPresentInGroup());
        selectableContact1.setSelected(selectableContact.isSelected());
        selectableContact1.setContactID(selectableContact.getContactID());
        selectableContact1.setProfileThumbURL(selectableContact.getProfileThumbURL());
        selectableContact1.setOnVelsalix(selectableContact.isOnVelsalix());
        return selectableContact1;

    }

    @Override
    public String toString() {
        return "SelectableContact{" +
                "selected=" + selected +
                ", enabled=" + enabled +
                ", profileThumbURL='" + profileThumbURL + '\'' +
                ", contactID=" + contactID +
                ", presentInGroup=" + presentInGroup +
                "} " + super.toString();
    }
}
