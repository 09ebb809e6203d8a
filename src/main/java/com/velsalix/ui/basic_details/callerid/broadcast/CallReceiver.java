/*
 * Turns call events detected by PhonecallReceiver into requests to the floating popup. Each
 * handler builds an intent with the number, a call state string and a dial status int. The intent
 * goes directly to the onStartCommand of the object returned by FloatingPopupWindow.getInstance,
 * not through a started service. Start and end events are posted DELAY milliseconds later and
 * skipped for an empty number. Missed calls are forwarded at once, even with an empty number.
 */
package com.velsalix.ui.basic_details.callerid.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.velsalix.ui.basic_details.callerid.FloatingPopupWindow;
import com.galmebex.core.constants.Constants;
import com.galmebex.core.util.Utils;

import java.util.Date;

/**
 * Open Floating Popup
 */
public class CallReceiver extends PhonecallReceiver {

    /**
     * The delay is in milliseconds and is shared by the four start and end handlers.
     */
    private int DELAY = 100;

    @Override
    protected void onOutgoingCallStarted(final Context context, final String number, Date start) {
        if (!Utils.isEmpty(number)) {
            // The Handler uses the looper of the thread running the callback, so the popup request
            // runs later on that same thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    openCallerIdService(context, number, Constants.CALL_STATE_OUT_START, Constants.STATE_OUTGOING_START);
                }
            }, DELAY);
        }
        Utils.sout("callReceiver onOutgoingCallStarted: " + number + " > " + start);
    }

    @Override
    protected void onOutgoingCallEnded(final Context context, final String number, Date start, Date end) {
        if (!Utils.isEmpty(number)) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    openCallerIdService(context, number, Constants.CALL_STATE_OUT_END, Constants.STATE_OUTGOING_END);
                }
            }, DELAY);
        }
        Utils.sout("callReceiver onOutgoingCallEnded: " + number + " > " + start + " >End> " + end);
    }

    @Override
    protected void onIncomingCallStarted(final Context context, final String number, Date start) {
        if (!Utils.isEmpty(number)) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    openCallerIdService(context, number, Constants.CALL_STATE_INCOMING_START, Constants.STATE_INCOMING_START);
                }
            }, DELAY);
        }
        Utils.sout("callReceiver onIncomingCallStarted: " + number + " > " + start);
    }

    @Override
    protected void onIncomingCallEnded(final Context context, final String number, Date start, Date end) {
        if (!Utils.isEmpty(number)) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    openCallerIdService(context, number, Constants.CALL_STATE_INCOMING_END, Constants.STATE_INCOMING_END);
                }
            }, DELAY);
        }
        Utils.sout("callReceiver onIncomingCallEnded: " + number + " > " + start + " >End> " + end);
    }

    @Override
    protected void onMissedCall(Context context, String number, Date start) {
        Utils.sout("callReceiver onMissedCall: " + number + " > " + start);
        // Unlike the other events, this one is neither delayed nor checked for an empty number.
        openCallerIdService(context, number, Constants.CALL_STATE_MISSED, Constants.STATE_MISSED_CALL);
    }

    /**
     * The state string goes under EXTRA_CALL_STATE and the int status under EXTRA_DIAL_STATUS. The
     * receiving side can tell events apart by either one.
     */
    private void openCallerIdService(Context context, String number, String callstate, int dialStaus) {
        Intent intent = new Intent();
        intent.putExtra(Constants.EXTRA_MOBILE, number);
        intent.putExtra(Constants.EXTRA_CALL_STATE, callstate);
        intent.putExtra(Constants.EXTRA_DIAL_STATUS, dialStaus);
        FloatingPopupWindow.getInstance(context).onStartCommand(intent);
    }
}
