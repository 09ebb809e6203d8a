/*
 * Checked exception holding only a message, and it must be caught or declared.
 */
package com.galmebex.core.exceptions;

public class ContactNotFoundException extends Exception {
    public ContactNotFoundException(String message) {
        super(message);
    }
}
