package com.galmebex.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galmebex.core.util.bus.BusProvider;

/**
 * Receives the SMS Retriever's SMS_RETRIEVED broadcast and posts the SMS text on the bus, where
 * the OTP screen picks the code out of it.
 */
public class MySMSBroadcastReceiver extends BroadcastReceiver {

    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(EXTRA_SMS_MESSAGE);
        if (message != null) {
            BusProvider.getInstance().post(message);
        }
    }
}
