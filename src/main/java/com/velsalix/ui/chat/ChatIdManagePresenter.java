/*
 * Saves a chat id for the signed-in user, on the server first and then in the local session.
 * saveChatId reads the user's stored candidate chat id from SessionManager and picks one of three
 * paths. It reports through the view's onChatIdSaved or onChatIdSaveFailed, or through onException
 * when the request throws. The session copy changes only after the server answers true.
 */
package com.velsalix.ui.chat;

import static com.google.common.base.Preconditions.checkNotNull;

import com.velsalix.core.network.repository.ChatRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.chat.utils.ChatUtil;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.base.presenter.Presenter;
import com.galmebex.ui.chat.ChatManageIdContract;

/**
 * Calls View and updates
 */
public class ChatIdManagePresenter extends Presenter implements ChatManageIdContract.Presenter {

    private static final String TAG = "ChatDialogManagePresenter";

    private ChatManageIdContract.View view;

    public ChatIdManagePresenter(ChatManageIdContract.View view) {
        this.view = checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
        startInitializationDelay();
    }

    @Override
    public void saveChatId(final Integer chatId) {
        // userId is read once before the request, while the response callback fetches the session
        // user again when the answer arrives.
        final long userId = SessionManager.getSession().getUser().getObjectId();
        boolean isValidCandidateChatId = ChatUtil.isValidChatId(SessionManager.getSession().getUser().getCandidateChatId());
        // Example: with a valid stored id 42, passing 42 reports it saved at once, while passing
        // 57 takes the server path below, as does any valid id when the stored one is not valid.
        boolean isValidNewChatId = ChatUtil.isValidChatId(chatId);

        // Only a valid stored id equal to chatId skips the server call and is reported as saved.
        if (isValidCandidateChatId && isValidNewChatId
                && chatId.equals(SessionManager.getSession().getUser().getCandidateChatId())) {
            //user already has this chat id, report it as saved
            view.onChatIdSaved(chatId);
        } else if (!isValidNewChatId) {
            Logger.d(TAG, "Chat id is not valid");
            view.onChatIdSaveFailed("Chat id is not valid");
        } else {
            //update server, local will be updated as response is available
            ChatRepository.saveChatId(
                    userId,
                    chatId,
                    new RepositoryCallback<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            if (response) {
                                // The session is updated and committed before the view is
                                // notified, so anything the view reads from the session already
                                // holds the new id.
                                SessionManager.getSession().getUser().setCandidateChatId(chatId);
                                SessionManager.getInstance().commit();

                                //notify listener
                                view.onChatIdSaved(chatId);
                                Logger.d(TAG, "Chat id saved on server");
                            } else {
                                // A false answer leaves the stored id untouched and reports a
                                // fixed failure message.
                                Logger.e(TAG, "Chat id not saved on server");
                                view.onChatIdSaveFailed("Failed to update chat id on server");
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            view.onChatIdSaveFailed(errorMessage);
                        }

                        @Override
                        public void onException(Throwable e) {
                            // Unlike the error path, the view gets a fixed message here and the
                            // throwable is neither logged nor printed.
                            view.onException("Oops! Looks like your internet connection dropped. Please try again.");
                        }
                    }
            );
        }
    }

    @Override
    public void onPresenterStart() {

    }

    @Override
    public void start() {

    }
}
