/*
 * List whose elements' toString values are joined by commas with no spaces, e.g. 1, 2, 3 gives
 * "1,2,3".
 */
package com.quickblox.core.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class CommaSeparatedList<T> extends ArrayList<T> {

    public CommaSeparatedList() {
        super();
    }

    public CommaSeparatedList(Collection<? extends T> collection) {
        super(collection);
    }

    /**
     * A call with exactly one element resolves to ArrayList.add instead of this method.
     */
    public void add(T... values) {
        addAll(Arrays.asList(values));
    }

    public String joinWithCommas() {
        return TextUtils.join(",", this);
    }
}
