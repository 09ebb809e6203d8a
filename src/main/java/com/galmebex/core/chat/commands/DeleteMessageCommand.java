/*
 * Sends a "delete_message" intent with an opponent id to ChatMessagingService. Its perform returns
 * the extras untouched without contacting any server.
 */
package com.galmebex.core.chat.commands;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galmebex.core.chat.service.ChatMessagingService;
import com.galmebex.core.util.general.Logger;

public class DeleteMessageCommand extends CompositeServiceCommand {

    private static final String TAG = CreateDialogCommand.class.getSimpleName();

    public DeleteMessageCommand(final Context context, final String successAction, final String failAction) {
        super(context, successAction, failAction);
    }

    /**
     * Only "opponent_id" is attached; no user extra is sent.
     */
    public static void start(final Context context,final Integer opponentId) {
        Logger.d(TAG, "Create Dialog Command Started...");
        Intent intent = new Intent("delete_message", null, context,
                ChatMessagingService.class);
        intent.putExtra("opponent_id", opponentId);
        context.startService(intent);
    }

    @Override
    public Bundle perform(final Bundle extras)
    {

        // Returns the same bundle object it was given.
        return extras;
    }
}
