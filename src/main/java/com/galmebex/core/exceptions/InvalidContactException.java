/*
 * Checked exception with only a message, which callers must catch or declare.
 */
package com.galmebex.core.exceptions;

public class InvalidContactException extends Exception {
    public InvalidContactException(String message) {
        super(message);
    }
}
