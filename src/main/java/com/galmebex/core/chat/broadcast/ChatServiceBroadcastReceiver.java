/*
 * Receives local broadcasts within the app process and turns a CHAT_SERVICE_STARTED broadcast into
 * a call on a listener. A caller sets the listener, calls register with an action, and later calls
 * unRegister with a context. Both calls go through LocalBroadcastManager, so only broadcasts sent
 * through that same manager reach onReceive.
 */
package com.galmebex.core.chat.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.galmebex.core.util.general.Logger;

public class ChatServiceBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = ChatServiceBroadcastReceiver.class.getSimpleName();
    /**
     * Public and may stay null; onReceive then only logs.
     */
    public ChatServiceStartListener chatServiceStartListener;

    public static  final  String CHAT_SERVICE_STARTED = "CHAT_SERVICE_STARTED";

    public ChatServiceBroadcastReceiver() {
        super();
    }

    public interface ChatServiceStartListener {
        void onChatServiceStarted();
    }


    /**
     * Each call adds a filter for this one action. If the receiver is registered for anything
     * other than CHAT_SERVICE_STARTED, onReceive only logs.
     */
    public void register(Context context, String action) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this,
                new IntentFilter(action));
    }


    public void unRegister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);

    }


    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Any exception is printed and swallowed, so nothing leaves onReceive. This includes one
        // thrown by the listener and the NullPointerException from a broadcast with no action.
        try {
             Logger.d(TAG, "chat service broadcast received"+intent.getAction());
             if(intent.getAction().equals(CHAT_SERVICE_STARTED)){
                 if(getChatServiceStartListener()!=null){
                     getChatServiceStartListener().onChatServiceStarted();
                 }
             }

        } catch (Exception e) {
             e.printStackTrace();
        }
    }

    public ChatServiceStartListener getChatServiceStartListener() {
        return chatServiceStartListener;
    }

    public void setChatServiceStartListener(ChatServiceStartListener chatServiceStartListener) {
        this.chatServiceStartListener = chatServiceStartListener;
    }

}
