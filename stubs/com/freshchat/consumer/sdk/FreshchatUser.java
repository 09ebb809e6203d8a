// Stand-in for Freshchat's FreshchatUser (Freshchat SDK, not served): keeps the values set on it.
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    String firstName, lastName, email, phoneCountryCode, phone, externalId, restoreId;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String countryCode, String phone) {
        this.phoneCountryCode = countryCode;
        this.phone = phone;
    }

    /** The restore id given to identifyUser; null until one was given. */
    public String getRestoreId() {
        return restoreId;
    }
}
