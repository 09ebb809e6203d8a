/*
 * Both checks return the object for inline use when it is non-null; requireNonNull throws
 * NullPointerException and checkNotNull throws a plain RuntimeException, each with the given
 * message.
 */
package com.quickblox.core.util;

public class Preconditions {

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static <T> T checkNotNull(T obj, String message) {
        if (obj == null) {
            throw new RuntimeException(message);
        }
        return obj;
    }
}
