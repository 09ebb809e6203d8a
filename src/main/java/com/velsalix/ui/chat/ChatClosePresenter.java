package com.velsalix.ui.chat;

import static com.google.common.base.Preconditions.checkNotNull;

import com.velsalix.core.network.repository.ChatRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.job.JobRequestApplication;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.base.presenter.Presenter;
import com.galmebex.ui.chat.ChatCloseContract;

/**
 * Closes a job chat on the server; the view then asks for feedback.
 */
public class ChatClosePresenter extends Presenter implements ChatCloseContract.Presenter {

    private static final String NO_NETWORK = "Oops! Looks like your internet connection dropped. Please try again.";

    private ChatCloseContract.View view;

    public ChatClosePresenter(ChatCloseContract.View view) {
        this.view = checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
        startInitializationDelay();
    }

    @Override
    public void closeCandidateJobChat(long jobRequestId, long notificationId) {
        view.showProgress();
        ChatRepository.closeCandidateJobChat(SessionManager.getSession().getUser().getObjectId(), jobRequestId, notificationId,
                new RepositoryCallback<JobRequestApplication>() {
                    @Override
                    public void onResponse(JobRequestApplication response) {
                        view.hideProgress();
                        view.onCloseCandidateJobChat(response);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        view.hideProgress();
                        view.onError(errorMessage);
                    }

                    @Override
                    public void onException(Throwable e) {
                        view.hideProgress();
                        view.onException(NO_NETWORK);
                    }
                });
    }

    @Override
    public void closeManagerJobChat(long jobRequestId, long notificationId) {
        view.showProgress();
        ChatRepository.closeManagerJobChat(SessionManager.getSession().getUser().getObjectId(), jobRequestId, notificationId,
                new RepositoryCallback<JobPostApplication>() {
                    @Override
                    public void onResponse(JobPostApplication response) {
                        view.hideProgress();
                        view.onCloseManagerJobChat(response);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        view.hideProgress();
                        view.onError(errorMessage);
                    }

                    @Override
                    public void onException(Throwable e) {
                        view.hideProgress();
                        view.onException(NO_NETWORK);
                    }
                });
    }

    @Override
    public void onPresenterStart() {
    }

    @Override
    public void start() {
    }
}
