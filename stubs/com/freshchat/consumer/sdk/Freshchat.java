// Stand-in for Freshchat (Freshchat support-chat SDK, not served): keeps config, user and token in
// the process; has no chat service behind it, so it shows no FAQ or conversation screen.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class Freshchat {
    private static final String TAG = "Freshchat";
    private static Freshchat instance;
    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();
    private String pushToken;

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) instance = new Freshchat();
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) {
        this.user = user;
    }

    public void identifyUser(String externalId, String restoreId) {
        user.externalId = externalId;
        user.restoreId = restoreId;
    }

    public void setUserProperties(Map<String, String> properties) {
        userProperties.putAll(properties);
    }

    public void setPushRegistrationToken(String token) {
        pushToken = token;
    }

    /** This stand-in sends no pushes, so no message is one of its notifications. */
    public static boolean isFreshchatNotification(RemoteMessage message) {
        return false;
    }

    public void handleFcmMessage(RemoteMessage message) {
    }

    public static void showFAQs(Context context, FaqOptions options) {
        Log.d(TAG, "showFAQs: no Freshchat service in this build");
    }

    public static void showConversations(Context context) {
        Log.d(TAG, "showConversations: no Freshchat service in this build");
    }
}
