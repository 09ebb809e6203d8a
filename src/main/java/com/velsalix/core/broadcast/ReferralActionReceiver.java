/*
 * Forwards every received Intent unchanged to the shared BusProvider event bus. Subscribers to
 * Intent events on that bus handle referral actions; this receiver does no filtering.
 */
package com.velsalix.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galmebex.core.util.bus.BusProvider;

public class ReferralActionReceiver extends BroadcastReceiver {
    private static final String TAG = ReferralActionReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "on referral action receiver  received");
        BusProvider.getInstance().post(intent);
    }


}
