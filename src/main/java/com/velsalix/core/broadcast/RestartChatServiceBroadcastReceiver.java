/*
 * Restarts the chat service when its broadcast arrives, but only if a valid session exists.
 * SessionManager.init runs with the receiver's context before the session is checked. The chat
 * user is built from the session's user through ChatUtil.
 */
package com.velsalix.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velsalix.core.session.SessionManager;
import com.galmebex.core.chat.ChatService;
import com.galmebex.core.chat.utils.ChatUtil;
import com.galmebex.core.util.general.Logger;

public class RestartChatServiceBroadcastReceiver extends BroadcastReceiver {
    private final static String TAG = "RestartChatServiceBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG,  "Restart Chat Service");
        //start chat service here
        SessionManager.init(context);
        // With no valid session nothing is started, so the broadcast has no effect.
        if(SessionManager.getInstance().isValidSession()){
            ChatService.start(context, ChatUtil.getChatUser(SessionManager.getSession().getUser()));
        }
    }
}
