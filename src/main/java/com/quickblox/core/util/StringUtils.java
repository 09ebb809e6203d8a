/*
 * True when the string is empty or only whitespace; the argument must be non-null.
 */
package com.quickblox.core.util;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str.trim().length() == 0;
    }

}
