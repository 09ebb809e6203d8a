package com.galmebex.core.contact_sync.model;

import java.util.List;

/**
 * One entry read from the device phone book: name, thumbnail URI and its numbers.
 */
public class PhoneBook {
    private String name;
    private String thumbURL;
    private List<String> phones;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public void setThumbURL(String thumbURL) {
        this.thumbURL = thumbURL;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }
}
