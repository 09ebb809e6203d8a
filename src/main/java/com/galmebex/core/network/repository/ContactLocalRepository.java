/*
 * Contract that turns a list of phone numbers into Contact objects, given an Android Context.
 */
package com.galmebex.core.network.repository;

import android.content.Context;

import com.galmebex.core.contact_sync.model.Contact;

import java.util.List;

public interface ContactLocalRepository {
    List<Contact>  loadLocalContact(Context context, List<String> phones);
}
