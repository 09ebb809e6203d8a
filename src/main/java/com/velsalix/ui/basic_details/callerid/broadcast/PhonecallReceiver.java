package com.velsalix.ui.basic_details.callerid.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.galmebex.core.util.Utils;

import java.util.Date;

public class PhonecallReceiver extends BroadcastReceiver {

    /**
     * Static because a fresh receiver instance handles each broadcast; call tracking must survive
     * between broadcasts, but not a process restart.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static Date callStartTime;
    private static boolean isIncoming;
    private static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // outgoing
        if (action.equals("android.intent.action.NEW_OUTGOING_CALL"))
        {
            // Kept so that the later OFFHOOK and IDLE events report the dialled number.
            savedNumber = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
        }
        // incoming
        else if(action.equals("android.intent.action.PHONE_STATE"))
        {
            String phone_state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            String phoneNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);

            // An unrecognised state string stays 0, which is the same value as CALL_STATE_IDLE.
            int state = 0;
            if(phone_state.equals(TelephonyManager.EXTRA_STATE_IDLE)){
                state = TelephonyManager.CALL_STATE_IDLE;
            }
            else if(phone_state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
                state = TelephonyManager.CALL_STATE_OFFHOOK;
            }
            else if(phone_state.equals(TelephonyManager.EXTRA_STATE_RINGING)){
                state = TelephonyManager.CALL_STATE_RINGING;
            }
            // A RINGING broadcast without an incoming number is dropped, and only clears the last
            // call's number when a new call rings; other states are tracked so outgoing calls use
            // the saved dialled number.
            if (!Utils.isEmpty(phoneNumber)) {
                Utils.sout("NEW PhoneCallReceiver: " + phoneNumber + " : STATE:: " + phone_state);
                savedNumber = phoneNumber;
                onCallStateChanged(context, state, phoneNumber);
            } else if (state != TelephonyManager.CALL_STATE_RINGING) {
                onCallStateChanged(context, state, phoneNumber);
            } else if (lastState == TelephonyManager.CALL_STATE_IDLE) {
                savedNumber = null;
            }
        }
    }

    //Derived classes should override these to respond to specific events of interest
    protected void onIncomingCallStarted(Context ctx, String number, Date start){}
    protected void onOutgoingCallStarted(Context ctx, String number, Date start){}
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end){}
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end){}
    protected void onMissedCall(Context ctx, String number, Date start){}

    //Deals with actual events
    public void onCallStateChanged(Context context, int state, String number) {
        // Repeated broadcasts of the same state fire no event.
        if(lastState == state){
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = new Date();
                savedNumber = number;
                onIncomingCallStarted(context, number, callStartTime);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:

                //Transition of ringing->offhook are pickups of incoming calls.  Nothing done on them
                if(lastState != TelephonyManager.CALL_STATE_RINGING){
                    // OFFHOOK that does not follow RINGING is taken as an outgoing call. RINGING
                    // followed by OFFHOOK is a pickup and fires nothing.
                    isIncoming = false;
                    callStartTime = new Date();
                    // The saved number wins, and the broadcast number is used only when nothing
                    // was saved.
                    onOutgoingCallStarted(context, Utils.isEmpty(savedNumber) ? number : savedNumber, callStartTime);
                }

                break;
            case TelephonyManager.CALL_STATE_IDLE:
                //Went to idle-  this is the end of a call.  What type depends on previous state(s)
                if(lastState == TelephonyManager.CALL_STATE_RINGING){
                    //Ring but no pickup-  a miss
                    onMissedCall(context, Utils.isEmpty(savedNumber) ? number : savedNumber, callStartTime);
                }
                else if(isIncoming){
                    // Reached on IDLE after an answered incoming call; an IDLE straight after
                    // RINGING was a miss and is handled above.
                    onIncomingCallEnded(context, Utils.isEmpty(savedNumber) ? number : savedNumber, callStartTime, new Date());
                }
                else{
                    onOutgoingCallEnded(context, Utils.isEmpty(savedNumber) ? number : savedNumber, callStartTime, new Date());
                }
                break;
        }
        // Updated only after dispatch, because each branch above compares against the previous
        // state.
        lastState = state;
    }

}
