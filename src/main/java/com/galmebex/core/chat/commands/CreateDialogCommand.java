package com.galmebex.core.chat.commands;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galmebex.core.chat.service.ChatMessagingService;
import com.galmebex.core.util.general.Logger;
import com.quickblox.chat.g_2;
import com.quickblox.core.error.b_2;
import com.quickblox.users.model.QBUser;

public class CreateDialogCommand extends CompositeServiceCommand {

    private static final String TAG = CreateDialogCommand.class.getSimpleName();

    public CreateDialogCommand(final Context context, final String successAction, final String failAction) {
        super(context, successAction, failAction);
    }

    /**
     * The opponent id is stored as a boxed Integer extra under "opponent_id", next to the user.
     */
    public static void start(final Context context, final QBUser newUser,final Integer opponentId) {
        Logger.d(TAG, "Create Dialog Command Started...");
        Intent intent = new Intent("create_dialog", null, context,
                ChatMessagingService.class);
        intent.putExtra("user", newUser);
        intent.putExtra("opponent_id", opponentId);
        context.startService(intent);
    }

    /**
     * Only b_2 can escape, and it becomes a failAction broadcast in execute.
     */
    @Override
    public Bundle perform(final Bundle extras)
            throws  b_2 {
        Logger.d(TAG, "Login Command On Perform...");
        QBUser qbUser   = (QBUser) extras.getSerializable("user");
        // getInt yields 0 when "opponent_id" is absent or null.
        Integer opponentId = extras.getInt("opponent_id");


        g_2 chatManager = g_2.g();
        // When o() returns null, b_2 is thrown, so no success broadcast is sent.
        if(chatManager.o() == null) {
            throw new b_2("Private ChatManger is Not can not create dialog");
        }

        return extras;
    }
}
