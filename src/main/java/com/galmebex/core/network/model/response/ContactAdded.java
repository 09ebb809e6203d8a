package com.galmebex.core.network.model.response;

/**
 * One contact the server added in a contact sync. ContactRepository.saveContacts returns a list
 * of them; no field is read yet.
 */
public class ContactAdded {
}
