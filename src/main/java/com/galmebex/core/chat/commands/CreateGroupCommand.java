/*
 * Holds a start and perform pair under the group name. start sends the same "create_dialog" action
 * as CreateDialogCommand.start, and perform returns its bundle untouched.
 */
package com.galmebex.core.chat.commands;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galmebex.core.chat.service.ChatMessagingService;
import com.galmebex.core.util.general.Logger;
import com.quickblox.users.model.QBUser;

public class CreateGroupCommand extends CompositeServiceCommand {

    private static final String TAG = CreateGroupCommand.class.getSimpleName();

    public CreateGroupCommand(final Context context, final String successAction, final String failAction) {
        super(context, successAction, failAction);
    }

    /**
     * The intent carries "user" and "opponent_id" extras to ChatMessagingService.
     */
    public static void start(final Context context, final QBUser newUser,final Integer opponentId) {
        Logger.d(TAG, "Create group Command Started...");
        Intent intent = new Intent("create_dialog", null, context,
                ChatMessagingService.class);
        intent.putExtra("user", newUser);
        intent.putExtra("opponent_id", opponentId);
        context.startService(intent);
    }

    @Override
    public Bundle perform(final Bundle extras)
            {

        // Nothing is done and nothing is thrown; the caller gets back exactly the bundle it
        // passed.
        return extras;
    }
}
