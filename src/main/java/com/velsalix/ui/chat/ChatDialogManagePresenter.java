package com.velsalix.ui.chat;

import static com.google.common.base.Preconditions.checkNotNull;

import com.velsalix.core.network.repository.ChatRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.base.presenter.Presenter;
import com.galmebex.ui.chat.ChatDialogManageContract;

/**
 * Saves a new chat dialog id against its job application.
 */
public class ChatDialogManagePresenter extends Presenter implements ChatDialogManageContract.Presenter {

    private ChatDialogManageContract.View view;

    public ChatDialogManagePresenter(ChatDialogManageContract.View view) {
        this.view = checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
        startInitializationDelay();
    }

    @Override
    public void saveManagerJobRequestDialogId(long jobPostId, String dialogId) {
        ChatRepository.saveJobPostApplicationId(SessionManager.getSession().getUser().getObjectId(), jobPostId, dialogId, callback());
    }

    @Override
    public void saveCandidateJobRequestDialogId(long jobRequestId, String dialogId) {
        ChatRepository.saveJobRequestApplicationId(SessionManager.getSession().getUser().getObjectId(), jobRequestId, dialogId, callback());
    }

    private RepositoryCallback<String> callback() {
        return new RepositoryCallback<String>() {
            @Override
            public void onResponse(String dialogId) {
                view.onDialogIdSaved(dialogId);
            }

            @Override
            public void onError(String errorMessage) {
                view.onDialogIdSaveError(errorMessage);
            }

            @Override
            public void onException(Throwable e) {
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        };
    }

    @Override
    public void onPresenterStart() {
    }

    @Override
    public void start() {
    }
}
