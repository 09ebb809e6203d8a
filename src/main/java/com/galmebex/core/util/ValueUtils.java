package com.galmebex.core.util;

/**
 * Null fallbacks.
 */
public class ValueUtils {

    /**
     * Returns Object, so callers must cast the result back to its type.
     */
    public static Object getValue(Object value, Object defaultValue) {
        return value != null ? value : defaultValue;
    }
}
