/*
 * Presenter and view sides of a chat screen. The presenter is initialised with a dialog and given
 * the current opponent and chat. It then loads pages of messages, sends text and attachments,
 * downloads attachments, and ends its work in onClose. The view gets callbacks for initialisation,
 * for sent, received and failed messages, for fetch failures and for finished downloads.
 */
package com.galmebex.ui.chat;

import com.galmebex.core.chat.model.Attachment;
import com.galmebex.core.chat.model.ChatDialog;
import com.galmebex.core.chat.model.CurrentChat;
import com.galmebex.core.chat.model.Message;
import com.galmebex.core.util.pagination.PageableBaseViewBasic;
import com.galmebex.ui.base.presenter.BasePresenter;

import java.io.File;
import java.util.List;

public interface ChatContract {
    interface Presenter extends BasePresenter {
        void init(ChatDialog dialog);

        void setCurrentOpponent(Integer opponentId);

        void setCurrentChat(CurrentChat currentChat);

        /**
         * The three getMessages overloads select a page for the given identifier by skip and
         * limit, by a last-sent time, or by both.
         */
        void getMessages(String identifier, int limit, long lastMessageDateSent);

        void getMessages(String identifier, int skip, int limit);

        void getMessages(String identifier, int skip, int limit, long lastMessageDateSent);

        void sendMessage(Message message);

        void sendAttachment(Message message, File file);

        void downloadAttachment(Attachment attachment);

        void onClose();
    }

    interface View extends PageableBaseViewBasic {
        void onPresenterStart();

        void onInitialisationComplete();

        void onChatInitialised();

        void onMessageSent(Message message);

        void onMessageReceived(Message message);

        void onMessageReceived(List<Message> messageList);

        void onMessageFailed(Message message);

        void onAttachmentSent(Message message);

        void setPresenter(Presenter presenter);

        void onMessageFetchFailed(String reason);

        void onAttachmentDownloadSuccess(Attachment attachment);
    }
}
