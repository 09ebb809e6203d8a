/*
 * Formats lists, maps and pair lists as delimited text, printing "null" for a null collection.
 * Each joiner puts the delimiter before every item but the first: it starts with an empty
 * delimiter and switches to the real one after the first append.
 */
package com.quickblox.core.util;

import android.util.Pair;

import java.util.List;
import java.util.Map;

public class JoinUtils {


    /**
     * Prefix and postfix wrap the whole result, e.g. ["a","b"] with ",", "[" and "]" gives
     * "[a,b]", and an empty list gives "[]".
     */
    public static String join(List<?> list, String delimiter, String prefix, String postfix) {
        if (list == null) {
            return "null";
        }

        String delim = "";
        StringBuilder builder = new StringBuilder(prefix);
        for (Object aList : list) {
            builder.append(delim).append(aList.toString());
            delim = delimiter;
        }
        builder.append(postfix);
        return builder.toString();
    }

    public static String join(List<?> list, String delimiter) {
        return join(list, delimiter, "", "");
    }

    public static String join(Map<?, ?> data, String prefix) {
        return join(data, prefix, "\n");
    }

    public static String join(Map<?, ?> data, String prefix, String delimiter) {
        return joinToBuilder(data, prefix, delimiter).toString();
    }

    /**
     * Here the prefix goes before each entry, e.g. {x=1, y=2} with prefix "  " and "\n" gives "
     * x=1\n  y=2"; order follows the map's own iteration.
     */
    public static StringBuilder joinToBuilder(Map<?, ?> data, String prefix, String delimiter) {
        StringBuilder builder = new StringBuilder();
        if (data == null) {
            builder.append("null");
        } else {
            String delim = "";
            for (Object objectKey : data.keySet()) {
                Object objectValue = data.get(objectKey);
                builder.append(delim).append(prefix).append(objectKey.toString()).append("=").append(objectValue.toString());
                delim = delimiter;
            }
        }
        return builder;
    }

    public static String joinPairs(List<? extends Pair<?, ?>> data, String prefix) {
        return joinPairs(data, prefix, "\n");
    }

    public static String joinPairs(List<? extends Pair<?, ?>> data, String prefix, String delimiter) {
        if (data == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        String delim = "";
        for (Pair<?, ?> pair : data) {
            // String.valueOf prints a null first or second as "null".
            builder.append(delim).append(prefix).append(String.valueOf(pair.first)).append("=").append(String.valueOf(pair.second));
            delim = delimiter;
        }
        return builder.toString();
    }
}
