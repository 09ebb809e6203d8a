package com.velsalix.core.gcm;

import android.util.Log;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Hands each new or refreshed FCM token to Freshchat so it can push to this device.
 */import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.push_notification.FCMTokenSubscribePresenter;

public class FCMInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Called when the InstanceID token is generated or updated.
     */
    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();

        // Hand the new token to Freshchat for push delivery.
        Log.d(TAG, "Refreshed token");
        sendRegistrationToServer(token);
    }


    private void sendRegistrationToServer(String token) {
        Freshchat.getInstance(this).setPushRegistrationToken(token);
        if (SessionManager.getSession().isValid()) new FCMTokenSubscribePresenter().subscribeToken(token);
    }
}
