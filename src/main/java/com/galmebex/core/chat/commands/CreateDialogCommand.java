/*
 * Creates a private chat dialog between the current user and one opponent. start packs the user
 * and the opponent id into a "create_dialog" intent for ChatMessagingService. perform first checks
 * that the chat service has a private chat manager. It then builds a PRIVATE dialog with that
 * opponent as its only occupant, creates it through the REST service and returns it in the extras.
 */
package com.galmebex.core.chat.commands;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galmebex.core.chat.service.ChatMessagingService;
import com.galmebex.core.util.general.Logger;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.error.ErrorResponseException;
import com.quickblox.users.model.QBUser;

public class CreateDialogCommand extends CompositeServiceCommand {

    private static final String TAG = CreateDialogCommand.class.getSimpleName();

    public CreateDialogCommand(final Context context, final String successAction, final String failAction) {
        super(context, successAction, failAction);
    }

    /**
     * The Integer id is stored as a Serializable extra; a null id reaches perform as 0.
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
     * Only ErrorResponseException can escape, and it becomes a failAction broadcast in execute.
     */
    @Override
    public Bundle perform(final Bundle extras)
            throws  ErrorResponseException {
        Logger.d(TAG, "Login Command On Perform...");
        QBUser qbUser   = (QBUser) extras.getSerializable("user");
        // Bundle.getInt returns 0 when the key is missing or holds null, so no exception arises
        // here.
        Integer opponentId = extras.getInt("opponent_id");


        QBChatService chatManager = QBChatService.getInstance();
        // When getPrivateChatManager() returns null, ErrorResponseException is thrown, so no success broadcast is sent.
        if(chatManager.getPrivateChatManager() == null) {
            throw new ErrorResponseException("Private ChatManger is Not can not create dialog");
        }

        // The dialog with the opponent, which CreateDialogSuccess (PrivateChat) reads as "dialog".
        QBChatDialog dialog = new QBChatDialog();
        dialog.setType(QBDialogType.PRIVATE);
        dialog.setOccupantsIds(java.util.Collections.singletonList(opponentId));
        // perform() waits for the server's answer on the calling thread. Its
        // ErrorResponseException is not caught here.
        extras.putSerializable("dialog", QBRestChatService.createChatDialog(dialog).perform());
        return extras;
    }
}
