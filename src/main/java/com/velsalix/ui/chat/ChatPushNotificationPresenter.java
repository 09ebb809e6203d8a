/*
 * Asks the server to push a notification about a chat message from the signed-in user to a
 * recipient. sendPushNotification logs what it sends and passes the session user's object id, the
 * recipient and the message to ChatRepository. Every callback only writes a log line, so the view
 * is never told the outcome. Unlike the other chat presenters, it does not extend Presenter and
 * starts no initialization delay.
 */
package com.velsalix.ui.chat;

import static com.google.common.base.Preconditions.checkNotNull;

import com.velsalix.core.network.repository.ChatRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.chat.model.Message;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.chat.SendPushNotificationContract;

/**
 * Sends push notifications for chat messages
 */
public class ChatPushNotificationPresenter implements SendPushNotificationContract.Presenter {

    private static final String TAG = "ChatDialogManagePresenter";

    private SendPushNotificationContract.View view;

    public ChatPushNotificationPresenter(SendPushNotificationContract.View view) {
        this.view = checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void sendPushNotification(long recipient, Message message) {

        Logger.d(TAG, "sending push notification");
        Logger.o(TAG, message, Message.class);

        ChatRepository.sendMessagePushNotification(
                SessionManager.getSession().getUser().getObjectId(),
                recipient,
                message,
                new RepositoryCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.d(TAG, "message push notification send");
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Logger.e(TAG, "error sending message push notification");
                    }

                    @Override
                    public void onException(Throwable e) {
                        // Both failure callbacks log the same text, so the stack trace printed
                        // here is the only sign that the request threw rather than returned an
                        // error.
                        e.printStackTrace();
                        Logger.e(TAG, "error sending message push notification");
                    }
                }
        );
    }

    @Override
    public void start() {

    }
}
