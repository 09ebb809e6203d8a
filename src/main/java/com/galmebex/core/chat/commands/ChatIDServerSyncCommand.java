/*
 * Asks ChatMessagingService to run a "chat_id_sync" action for a user. Also supplies the command
 * whose perform only logs and hands its input bundle back unchanged.
 */
package com.galmebex.core.chat.commands;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galmebex.core.chat.service.ChatMessagingService;
import com.galmebex.core.util.general.Logger;
import com.quickblox.users.model.QBUser;

public class ChatIDServerSyncCommand extends CompositeServiceCommand {

    private static final String TAG = ChatLoginCommand.class.getSimpleName();

    public ChatIDServerSyncCommand(final Context context, final String successAction, final String failAction) {
        super(context, successAction, failAction);
    }

    /**
     * The user travels as the "user" extra. The service is started, not bound, so this returns at
     * once.
     */
    public static void start(final Context context, final QBUser newUser) {
        Logger.d(TAG, "ID Server Sync started...");
        Intent intent = new Intent("chat_id_sync", null, context,
                ChatMessagingService.class);
        intent.putExtra("user", newUser);
        context.startService(intent);
    }

    @Override
    public Bundle perform(final Bundle extras) {
        Logger.d(TAG, "ID Server ID Sync Command On Perform...");
        // The same bundle comes back, so the result carries the caller's extras as they were sent.
        return extras;
    }
}
