/*
 * Handles one-to-one chat for the session user. It sends messages and read receipts through the
 * library's private chat manager, and creates dialogs by starting CreateDialogCommand. The
 * constructor registers two ServiceAction commands that receive the dialog result, so dialog is
 * set later and only when create_dialog_success runs. initPrivateChat must run before sending or
 * createPrivateChat, because it sets chatService and privateChatManager. Chats created here are
 * given the shared message listener, which only logs.
 */
package com.galmebex.core.chat.helpers;

import android.content.Context;
import android.os.Bundle;

import com.galmebex.core.chat.commands.Command;
import com.galmebex.core.chat.commands.CreateDialogCommand;
import com.galmebex.core.chat.commands.ServiceAction;
import com.galmebex.core.chat.model.Message;
import com.galmebex.core.util.logs.Logger;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBPrivateChat;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.c.a_2;
import com.quickblox.chat.d.g;
import com.quickblox.chat.d.j;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class PrivateChat {
    public static final String TAG = PrivateChat.class.getSimpleName();

    QBChatService chatService;
    QBPrivateChatManager privateChatManager;
    Context context;
    PrivateChatManagerListener privateChatManagerListener = new PrivateChatManagerListener();
    ServiceAction serviceAction;
    PrivateChatMessageListener privateChatMessageListener = new PrivateChatMessageListener();
    QBChatDialog dialog;
    List<QBPrivateChat> privateChatList = new ArrayList<>();
    QBPrivateChat privateChat;
    /**
     * This is null when no ChatSession existed at construction, and setQbUser can fill it later.
     * createDialog does not use it and reads the session user directly.
     */
    QBUser qbUser;

    /**
     * Before the first login there is no ChatSession yet, and qbUser stays null. serviceAction
     * must be ready, since addActions runs now.
     */
    public PrivateChat(Context context, ServiceAction serviceAction) {
        this.context = context;
        qbUser = ChatSession.getSession() != null ? ChatSession.getSession().getUser() : null;
        this.serviceAction = serviceAction;
        addActions();
    }

    public void initPrivateChat() {
        // Any exception here is logged and swallowed. privateChatManager then keeps its earlier
        // value, which is null on first use, and sendQBChatMessage logs instead of sending.
        try {
            Logger.d(TAG,"QB Intializing private chat manager and listener");
            chatService = QBChatService.getInstance();
            privateChatManager = chatService.getPrivateChatManager();
            privateChatManager.a(privateChatManagerListener);
        }catch (Exception exception){
            Logger.e(TAG,"QB Error Initialising private chat manager and listener");
        }
    }

    public Context getContext() {
        return context;
    }

    public QBUser getQbUser() {
        return qbUser;
    }

    public void setQbUser(QBUser qbUser) {
        this.qbUser = qbUser;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public QBChatDialog getDialog() {
        return dialog;
    }

    public void setDialog(QBChatDialog privateChatDialog) {
        this.dialog = privateChatDialog;
    }

    /**
     * chatService is used without a null check, so initPrivateChat must have run.
     */
    public void createPrivateChat(Integer opponentId) {
        if (!isPrivateChatExist(opponentId)) {
            chatService.getPrivateChatManager().createChat(
                    opponentId, privateChatMessageListener);
        }
    }

    public boolean isPrivateChatExist(Integer user1_id) {
        QBPrivateChat exsitingPrivateChat = getPrivateChatByOpponentID(user1_id);
        return (exsitingPrivateChat != null);
    }

    /**
     * Linear scan of privateChatList that returns the first match, or null when nothing matches.
     */
    public QBPrivateChat getPrivateChatByOpponentID(Integer opponentID) {
        QBPrivateChat foundPrivateChat = null;
        for (QBPrivateChat privateChat : privateChatList) {
            if (privateChat.f() == opponentID) {
                foundPrivateChat = privateChat;
                break;
            }
        }
        return foundPrivateChat;
    }

    /**
     * Sends nothing itself. It only starts dialog creation, and the message is used only for its
     * recipient id.
     */
    public void sendMessage(Message messageObject) {
        createDialog(messageObject.getRecipientId());
    }

    /**
     * Each call creates a chat for the recipient instead of looking one up, and stores it in
     * privateChat in place of the previous one.
     */
    public void sendQBChatMessage(QBChatMessage chatMessage) {
        if (privateChatManager != null) {
            try {
                Logger.i(TAG, "QB Successfully Initialized 1:1 chat and privateChatManager is not NULL");
                privateChat = chatService.getPrivateChatManager().createChat(
                        chatMessage.getRecipientId(), privateChatMessageListener);
                privateChat.sendMessage(chatMessage);
            } catch (SmackException.NotConnectedException notConnectedException) {
                Logger.e(TAG, "QB Error Sending .Not Connected Exception:"
                        + notConnectedException.toString());
            } catch (Exception exception) {
                Logger.e(TAG, "QB Error Sending Message : "
                        + exception.toString());
            }
        } else {
            Logger.e(TAG, "QB Error , PrivateChatManager is null . handle this");
        }
    }

    /**
     * Uses the same create-per-call pattern as sendQBChatMessage but skips the manager check. A
     * null chatService raises a NullPointerException, which the last catch logs.
     */
    public void sendQBChatReadStatus(String chatMessageId, Integer opponentID) {
        try {
            privateChat = chatService.getPrivateChatManager().createChat(opponentID,
                    privateChatMessageListener);
            privateChat.a(chatMessageId);
        } catch (XMPPException xmppException) {
            Logger.e(TAG, "QB Error Sending Message:" + xmppException.toString());
        } catch (SmackException.NotConnectedException notConnectedException) {
            Logger.e(TAG, "QB Error Sending Message:" + notConnectedException.toString());
        } catch (Exception exception) {
            Logger.e(TAG, "QB Error Sending Message:" + exception.toString());
        }
    }

    /**
     * Each call passes new CreateDialogSuccess and CreateDialogFail instances, so the constructor
     * and every createDialog register fresh objects.
     */
    public void addActions() {
        // Add the Actions
        serviceAction.addAction("create_dialog_success",
                new CreateDialogSuccess());
        serviceAction.addAction("create_dialog_fail",
                new CreateDialogFail());
    }

    /**
     * ChatSession.getSession() is dereferenced without a check, so a session must exist. The new
     * dialog arrives later through CreateDialogSuccess, not as a return value.
     */
    public void createDialog(Integer opponent_id) {
        addActions();
        Logger.d(TAG, "Createing New Dialog...");
        CreateDialogCommand.start(context, ChatSession.getSession().getUser(),
                opponent_id);
    }

    public void unRegisterChatListener(){
        // Does nothing if initPrivateChat never set the manager.
        if (privateChatManager != null) {
            privateChatManager.b(privateChatManagerListener);
        }
    }

    /**
     * Private Chat Message Listener
     */
    private class PrivateChatMessageListener implements g<QBPrivateChat> {

        @Override
        public void processMessage(QBPrivateChat qbPrivateChat, QBChatMessage qbChatMessage) {
            Logger.i(TAG,"QB New Message Received : " + qbChatMessage);
        }

        @Override
        public void processError(QBPrivateChat qbPrivateChat, a_2 e, QBChatMessage qbChatMessage) {
            Logger.i(TAG,"QB Message Error");
        }
    }

    /**
     *  Private Chat Manager Listener
     */
    private class PrivateChatManagerListener implements j {

        @Override
        public void chatCreated(QBPrivateChat privateChat, boolean createdLocally) {
            Logger.e(TAG, "PrivateChatManagerListener Added");
            privateChat.addMessageListener(privateChatMessageListener);
        }
    }

    /**
     * Private Chat Create Dialog Success
     */
    private class CreateDialogSuccess implements Command {
        @Override
        public void execute(Bundle resultData) {
            // If the "dialog" extra is missing, chatDialog is null and the getDialogId call below
            // throws a NullPointerException.
            QBChatDialog chatDialog = (QBChatDialog) resultData.getSerializable("dialog");
            Integer opponent_id = resultData.getInt("opponent_id");
            // Replaces any earlier dialog, and getDialog returns this one from now on.
            dialog = chatDialog;
            Logger.d(TAG, "QB New Dialog Created : " + chatDialog.getDialogId());
        }
    }

    /**
     * Private Chat Create Dialog Fail
     */
    private class CreateDialogFail implements Command{

        @Override
        public void execute(Bundle bundle) {
            // Only logs, so dialog keeps its previous value.
            Logger.e(TAG,"QB New Dialog Creation Failed");
        }
    }
}
