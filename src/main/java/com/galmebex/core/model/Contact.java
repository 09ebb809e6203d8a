/*
 * A serializable contact holding a display name, phone number, profile thumbnail URL, user id, a
 * registration flag and separate first, last and local names. Identity rests only on the phone
 * number: equals and hashCode both read phone alone, so contacts are deduplicated in hash sets or
 * maps by number, whatever their names or ids.
 */
package com.galmebex.core.model;

import java.io.Serializable;
import java.util.Objects;

public class Contact implements Serializable {
    /**
     * Contact Name
     */
    public String name;
    /**
     * Phone number
     */
    public String phone;
    /**
     * Image thumbnail url
     */
    private String profileThumbURL;
    /**
     * UserId when the contact is registered
     */
    private long userID;
    /**
     * Whether the contact is a registered user or not
     */
    private boolean onVelsalix;

    public String getLocalContactName() {
        return localContactName;
    }

    public void setLocalContactName(String localContactName) {
        this.localContactName = localContactName;
    }

    private String localContactName;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Contact's first name
     */
    private String firstName;
    private String lastName;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProfileThumbURL() {
        return profileThumbURL;
    }

    public void setProfileThumbURL(String profileThumbURL) {
        this.profileThumbURL = profileThumbURL;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public boolean isOnVelsalix() {
        return onVelsalix;
    }

    public void setOnVelsalix(boolean onVelsalix) {
        this.onVelsalix = onVelsalix;
    }

    @Override
    public int hashCode() {
        // Hashes only phone so that it agrees with equals; every contact with a null phone gets
        // the same fixed hash.
        return Objects.hash(phone);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes rather than using instanceof, so a subclass instance is never
        // equal to a plain Contact, even with the same phone.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Contact other = (Contact) obj;
        // Objects.equals treats two null phones as equal, so two contacts with no number compare
        // equal. No normalization is done, so "+1 555" and "1555" differ.
        if (!Objects.equals(phone, other.phone)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", profileThumbURL='" + profileThumbURL + '\'' +
                ", userID=" + userID +
                ", onVelsalix=" + onVelsalix +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", localContactName='" + localContactName + '\'' +
                '}';
    }
}
