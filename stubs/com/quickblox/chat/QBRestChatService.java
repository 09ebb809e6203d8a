// Stand-in for QuickBlox SDK's QBRestChatService (also obfuscated com.quickblox.chat.r): dialogs and
// their history, kept by the in-memory LocalServer. a(type, builder) = getChatDialogs,
// a(dialog, builder) = getDialogMessages.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.f.f;
import com.quickblox.core.server.LocalServer;
import com.quickblox.core.server.Performer;

import java.util.ArrayList;

public class QBRestChatService {
    public static Performer<QBChatDialog> createChatDialog(QBChatDialog dialog) {
        return () -> LocalServer.createDialog(dialog);
    }

    public static Performer<ArrayList<QBChatDialog>> a(QBDialogType type, f requestBuilder) {
        return () -> LocalServer.getDialogs(type, requestBuilder.getLimit());
    }

    public static Performer<ArrayList<QBChatMessage>> a(QBChatDialog dialog, f requestBuilder) {
        return () -> LocalServer.getMessages(dialog.getDialogId(), requestBuilder.getLimit());
    }
}
