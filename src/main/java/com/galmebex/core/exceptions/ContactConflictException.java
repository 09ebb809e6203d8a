/*
 * Checked exception holding only a message, so callers must catch or declare it.
 */
package com.galmebex.core.exceptions;

public class ContactConflictException extends Exception {
    public ContactConflictException(String message) {
        super(message);
    }
}
