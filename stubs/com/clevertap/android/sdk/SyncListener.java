// Stand-in for CleverTap's SyncListener (CleverTap Android SDK, not served).
package com.clevertap.android.sdk;

import org.json.JSONObject;

public interface SyncListener {
    void profileDataUpdated(JSONObject updates);

    void profileDidInitialize(String cleverTapId);
}
