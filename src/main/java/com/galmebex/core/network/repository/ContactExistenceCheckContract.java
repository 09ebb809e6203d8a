/*
 * Contract for asking, with an Android Context, whether a phone number is a contact.
 */
package com.galmebex.core.network.repository;

import android.content.Context;

public interface ContactExistenceCheckContract {
    boolean isContact(Context context, String phone);
}
