/*
 * Makes sure a group chat room object exists for each GROUP dialog returned by a REST request. For
 * each dialog whose room JID has no room yet, it creates one and looks it up again. It then calls
 * a on that room with a history limited to zero stanzas. Rooms already present are left alone.
 */
package com.galmebex.core.chat.commands;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galmebex.core.chat.service.ChatMessagingService;
import com.galmebex.core.util.general.Logger;
import com.quickblox.chat.GroupChat;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.core.error.ErrorResponseException;
import com.quickblox.core.f.f;

import java.util.List;

import org.jivesoftware.smackx.muc.DiscussionHistory;

public class JoinGroupCommand extends CompositeServiceCommand {

    private static final String TAG = JoinGroupCommand.class.getSimpleName();

    public JoinGroupCommand(final Context context, final String successAction, final String failAction) {
        super(context, successAction, failAction);
    }

    public static void start(final Context context) {
        Logger.d(TAG, "fetch dialog Command Started");
        Intent intent = new Intent("join_group_chat", null, context,
                ChatMessagingService.class);
        context.startService(intent);
    }

    @Override
    public Bundle perform(final Bundle extras) throws ErrorResponseException {
        Logger.d(TAG, "fetch dialog Command On Perform...");

        f requestBuilder = new f();

        // Same request as in GetUnReadMessagesCommand: GROUP dialogs with a fresh f. An
        // ErrorResponseException here ends perform before any room is touched.
        List<QBChatDialog>dialogs = (List<QBChatDialog>)QBRestChatService.a(QBDialogType.GROUP, requestBuilder).perform();
        for(final QBChatDialog dialog:dialogs){
                GroupChat groupChat =  QBChatService.getInstance().p().getRoom(dialog.getRoomJid());
                // Only rooms not yet known are set up, so a repeat run skips rooms set up by an
                // earlier one.
                if(groupChat == null){
                    QBChatService.getInstance().p().createRoom(dialog.getRoomJid());
                    groupChat = QBChatService.getInstance().p().getRoom(dialog.getRoomJid());
                    // join without fetching earlier messages
                    DiscussionHistory history = new DiscussionHistory();
                    history.setMaxStanzas(0);
                    // Failures here are printed and skipped, so one bad room does not stop the
                    // loop over the rest.
                    try {
                        groupChat.a(history);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

        }


        // The extras go back unchanged; the rooms are the only result.
        return extras;
    }
}
