package com.galmebex.core.network.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A phone book entry as sent to the server ({name, phone}). Two forms are equal when their phone
 * numbers are, so a list can drop repeated numbers.
 */
public class ContactForm implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("phone")
    private String phone;

    public ContactForm(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContactForm && java.util.Objects.equals(phone, ((ContactForm) o).phone);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(phone);
    }
}
