/*
 * Starts a "get_unread_messages" action on ChatMessagingService. Also provides a perform that
 * requests the GROUP dialog list through QBRestChatService with a fresh f, then returns the extras
 * unchanged.
 */
package com.galmebex.core.chat.commands;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galmebex.core.chat.service.ChatMessagingService;
import com.galmebex.core.util.general.Logger;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.core.error.ErrorResponseException;
import com.quickblox.core.f.f;

import java.util.List;

public class GetUnReadMessagesCommand extends CompositeServiceCommand {

    private static final String TAG = JoinGroupCommand.class.getSimpleName();

    public GetUnReadMessagesCommand(final Context context, final String successAction, final String failAction) {
        super(context, successAction, failAction);
    }

    public static void start(final Context context) {
        Logger.d(TAG, "fetch un read messages command started");
        Intent intent = new Intent("get_unread_messages", null, context,
                ChatMessagingService.class);
        context.startService(intent);
    }

    @Override
    public Bundle perform(final Bundle extras) throws ErrorResponseException {
        Logger.d(TAG, "fetch dialog Command On Perform...");

        f requestBuilder = new f();

        // The cast assumes perform() yields a List of QBChatDialog. An ErrorResponseException from
        // the request leaves perform here, and a null list would throw NullPointerException at the
        // loop.
        List<QBChatDialog>dialogs=  (List<QBChatDialog>)QBRestChatService.a(QBDialogType.GROUP, requestBuilder).perform();
        for(QBChatDialog dialog:dialogs){
        }


        // The dialogs are not put into the bundle, so callers see the same extras they sent.
        return extras;
    }
}
