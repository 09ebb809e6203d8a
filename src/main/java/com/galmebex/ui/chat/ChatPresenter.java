/*
 * Connects a chat screen to a QuickBlox group chat room. init joins or reuses the room for a
 * dialog's jid, registers this presenter for its messages and tells the view once it is ready, and
 * onClose undoes the registrations. The send and fetch methods report progress, success or failure
 * to the view. Incoming messages reach processMessage, which splits them into sent or received by
 * sender id. The fields that init sets are read by those paths, so init must run first, and
 * setCurrentChat must come before init because init reads the current chat's opponent.
 */
package com.galmebex.ui.chat;

import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.galmebex.core.chat.helpers.ChatHelper;
import com.galmebex.core.chat.model.Attachment;
import com.galmebex.core.chat.model.ChatDialog;
import com.galmebex.core.chat.model.CurrentChat;
import com.galmebex.core.chat.model.Message;
import com.galmebex.core.chat.utils.ChatUtil;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.base.presenter.Presenter;
import com.quickblox.chat.BaseChat;
import com.quickblox.chat.GroupChat;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.d.g;
import com.quickblox.chat.listeners.GroupChatListener;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.content.FileApi;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.EntityCallback;
import com.quickblox.core.ProgressCallback;
import com.quickblox.core.error.ErrorResponseException;
import com.quickblox.core.f.f;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smackx.muc.DiscussionHistory;

public class ChatPresenter extends Presenter implements ChatHelper.ChatInitialiseListener,
        ChatContract.Presenter, GroupChatListener, g {
    private static final String TAG = "ChatPresenter";

    private ChatContract.View view;

    /**
     * Built in init from groupChat.f(); getMessages fetches history for it, so it is null until
     * init has joined a room.
     */
    QBChatDialog chatDialog;
    /**
     * The dialog given to init, stored only after the room join succeeds; sendMessage passes it
     * back to init to rejoin.
     */
    ChatDialog qbChatDialog;
    GroupChat groupChat;

    /**
     * Set only at the end of a complete init; with groupChat.i() it lets init return early, and it
     * keeps a rejoin from calling view.onInitialisationComplete again.
     */
    boolean isInitialised = false;
    CurrentChat currentChat;
    /**
     * Read in init from the chat service; processMessage compares sender ids with it, so while it
     * is null no message is treated as sent.
     */
    Integer currentUserChatId;

    public ChatPresenter(ChatContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);

        startInitializationDelay();
    }

    @Override
    public void onPresenterStart() {
        view.onPresenterStart();
    }


    @Override
    public synchronized void init(ChatDialog dialog) {
        try {
            // This registration runs before the jid check, so a dialog with an invalid jid still
            // leaves this presenter registered for onChatInitialised.
            if (!ChatHelper.getInstance().isChatInitialised()) {
                ChatHelper.getInstance().addChatInitialiseListener(this);
            }

            if (!ChatUtil.isValidChatDialogId(dialog.getJid())) {
                Logger.e(TAG, "Cant init without jid");
                return;
            }

            if (isInitialised && groupChat != null && groupChat.i()) {
                Logger.d(TAG, "Already initialised");
                return;
            }

            QBChatService chatService = QBChatService.getInstance();
            chatService.p().addGroupChatListener(this);
            groupChat = chatService.p().getRoom(dialog.getJid());
            // An existing room is reused only when groupChat.i() holds; otherwise a new room is
            // created and joined with the history settings below.
            if (groupChat == null || !groupChat.i()) {
                groupChat = chatService.p().createRoom(dialog.getJid());
                DiscussionHistory discussionHistory = new DiscussionHistory();
                discussionHistory.setMaxStanzas(0); // join without receiving any history
                // A failed join is printed and rethrown, so init stops and isInitialised stays false.
                try {
                    groupChat.a(discussionHistory);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            groupChat.addMessageListener(this);

            chatDialog = new QBChatDialog(groupChat.f());
            qbChatDialog = dialog;

            currentUserChatId = QBChatService.getInstance().k().getId();

            // Publishes the room and opponent to ChatHelper; getCurrentChat() must be non-null
            // here, or the call throws and isInitialised stays false even though the room was
            // joined.
            ChatHelper.getInstance().setCurrentGroupChat(groupChat);
            ChatHelper.getInstance().setCurrentActiveChatOpponent(getCurrentChat().getOpponent());

            // The view loads the history here, so a rejoin does not report it again.
            if (!isInitialised) {
                view.onInitialisationComplete();
            }
            isInitialised = true;

        } catch (Exception e) {
            Logger.d(TAG, "Error initialising chat " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void sendMessage(Message message) {
        try {
            QBChatMessage qbChatMessage = new QBChatMessage();
            qbChatMessage.setBody(message.getMessage());
            qbChatMessage.setMarkable(true);
            qbChatMessage.setProperty("save_to_history", "1");

            ChatUtil.addMessageProperties(qbChatMessage, message.getMetaData());

            if (message.hasAttachments()) {
                // The attachment carries only the file id taken from the message's resource id,
                // typed "txt/plain" whatever the file is.
                QBAttachment qbAttachment = new QBAttachment("txt/plain");
                qbAttachment.setId(message.getAttachment().getResourceId());
                qbChatMessage.addAttachment(qbAttachment);
            }

            // When groupChat is missing or fails i(), this call runs init first, then sends the
            // message or reports it as failed.
            if (groupChat != null && groupChat.i()) {
                groupChat.sendMessage(qbChatMessage);
            } else {
                // If init never ran, qbChatDialog is null, so init fails inside its own catch,
                // groupChat stays null and the view gets onMessageFailed.
                init(qbChatDialog);
                if (groupChat != null && groupChat.i()) {
                    groupChat.sendMessage(qbChatMessage);
                } else {
                    view.onMessageFailed(message);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "error sending message : " + e.getMessage());
            e.printStackTrace();
            view.onMessageFailed(message);
        }
    }


    @Override
    public void downloadAttachment(Attachment attachment) {
        view.showProgress();
        FileApi.downloadFile(Integer.parseInt(attachment.getResourceId()), new ProgressCallback() {
            @Override
            public void onProgressUpdate(int i) {
                Logger.d(TAG, "Download attachment progress : " + i);
            }
        }).performAsync(new EntityCallback<InputStream>() {
            @Override
            public void onSuccess(InputStream inputStream, Bundle bundle) {
                view.hideProgress();
                attachment.setInputStream(inputStream);
                view.onAttachmentDownloadSuccess(attachment);
                Logger.d(TAG, "Download attachment inputstream recevied");
            }

            @Override
            public void onError(ErrorResponseException e) {
                view.onError("Failed to download attachment");
                view.hideProgress();
            }
        });
    }


    @Override
    public void sendAttachment(final Message message, File image) {
        view.showProgress();
        FileApi.uploadFile(image, true, null).performAsync(new EntityCallback<QBFile>() {
            @Override
            public void onSuccess(QBFile qbFile, Bundle bundle) {
                Attachment attachment = new Attachment();
                attachment.setResourceId(qbFile.getId().toString());
                message.setAttachment(attachment);

                sendMessage(message);
                view.hideProgress();
            }

            @Override
            public void onError(ErrorResponseException e) {
                // An upload failure marks the message failed without calling sendMessage.
                view.onMessageFailed(message);
                view.hideProgress();
            }
        });
    }


    @Override
    public void getMessages(String channelId, int page, int perPage) {

    }

    @Override
    public void getMessages(String channelId, int page, long lastTime) {
        f requestBuilder = new f();
        requestBuilder.a(page);

        QBRestChatService.a(chatDialog, requestBuilder).performAsync(new EntityCallback<ArrayList<QBChatMessage>>() {
            @Override
            public void onSuccess(ArrayList<QBChatMessage> qbChatMessages, Bundle args) {
                List<Message> messageList = Message.parseMessageCacheList(qbChatMessages, QBChatService.getInstance().k().getId());
                view.onMessageReceived(messageList);
            }

            @Override
            public void onError(ErrorResponseException e) {
                Logger.d(TAG, "Messages Found");
                view.onMessageFetchFailed("No messages found");
            }
        });
    }

    @Override
    public void getMessages(String channelId, int page, int perPage, long lastTime) {

    }

    @Override
    public void onClose() {

        try {
            ChatHelper.getInstance().setCurrentGroupChat(null);
            ChatHelper.getInstance().setCurrentActiveChatOpponent(null);
            QBChatService.getInstance().p().removeGroupChatListener(this);
            ChatHelper.getInstance().removeChatInitialiseListener(this);
            if (groupChat != null) groupChat.removeMessageListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void start() {

    }

    public List<Message> getDummyMessages() {
        List<Message> messages = new ArrayList<>();

        messages.add(new Message("Hi", 1480669827774l, Message.MessageFrom.YOU));
        messages.add(new Message("Hie", 1480669827774l, Message.MessageFrom.ME));
        messages.add(new Message("How are you Not ok then go bye you so let mbe bneo nokd ", 1480669827774l, Message.MessageFrom.YOU));
        messages.add(new Message("Fine", 1480743015950l, Message.MessageFrom.ME));
        messages.add(new Message("What about you", 1480743015950l, Message.MessageFrom.YOU));
        messages.add(new Message("nothing kk kakdfkkk tkkaa DK Tkakl kLorem Lorem Lorem I", 1480743015950l, Message.MessageFrom.ME));
        messages.add(new Message("okay", 1480743015950l, Message.MessageFrom.YOU));
        messages.add(new Message("go to hell", 1480756859806l, Message.MessageFrom.YOU));
        messages.add(new Message("same to you", 1480756859806l, Message.MessageFrom.ME));
        messages.add(new Message("hm", 1480756859806l, Message.MessageFrom.YOU));
        messages.add(new Message("hmmm", 1481105073451l, Message.MessageFrom.ME));
        return messages;
    }

    @Override
    public void chatCreated(GroupChat groupChat) {
        groupChat.addMessageListener(this);
    }

    @Override
    public void processMessage(BaseChat chat, QBChatMessage qbChatMessage) {
        Logger.d(TAG, "message : " + qbChatMessage.toString());
        Message message = Message.parseMessageCache(qbChatMessage, currentUserChatId);
        if (message.getSenderId().equals(currentUserChatId)) {
            view.onMessageSent(message);
        } else {
            view.onMessageReceived(message);
        }
    }

    @Override
    public void processError(BaseChat chat, com.quickblox.chat.c.a_2 e, QBChatMessage qbChatMessage) {
        Logger.e(TAG, "message process error : " + qbChatMessage.toString());
    }

    @Override
    public void onChatInitialised() {
        Logger.d(TAG, "chat initialized");
        view.onChatInitialised();
    }

    public CurrentChat getCurrentChat() {
        return currentChat;
    }

    @Override
    public void setCurrentChat(CurrentChat currentChat) {
        this.currentChat = currentChat;
    }

    @Override
    public void setCurrentOpponent(Integer id) {
        ChatHelper.getInstance().setCurrentActiveChatOpponent(id);
    }
}
