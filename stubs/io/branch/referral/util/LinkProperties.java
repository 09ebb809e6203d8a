// Stand-in for Branch's LinkProperties (Branch deep-link SDK, not served): keeps the values set on it.
package io.branch.referral.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkProperties {
    String channel;
    public final Map<String, String> controlParams = new LinkedHashMap<>();

    /** a(String) = setChannel. */
    public LinkProperties a(String channel) {
        this.channel = channel;
        return this;
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    /** a(key, value) = addControlParameter. */
    public LinkProperties a(String key, String value) {
        return addControlParameter(key, value);
    }
}
