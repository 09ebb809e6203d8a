/*
 * Changes a job's status and fetches the application ids of its active chats for the signed-in
 * user, calling the job and chat repositories asynchronously. Each request shows progress on the
 * view first. Every callback hides progress before passing on the result, the server's error text
 * or a fixed connectivity message.
 */
package com.velsalix.ui.job.outgoing.detail.job_info;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.ChatRepository;
import com.velsalix.core.network.repository.JobRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.base.presenter.Presenter;

public class JobChangeStatusPresenter extends Presenter implements JobChangeStatusContract.Presenter {

    private static final String TAG = JobChangeStatusPresenter.class.getSimpleName();

    private JobChangeStatusContract.View view;

    /**
     * Registers itself on the view right away, so the view can call the presenter as soon as this
     * constructor returns; a null view fails here.
     */
    public JobChangeStatusPresenter(JobChangeStatusContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onPresenterStart() {

    }

    @Override
    public void changeStatus(long jobId, final boolean newStatus) {
        // The acting user comes from the current session, so a session with a user must exist
        // before this is called.
        final long userId = SessionManager.getSession().getUser().getObjectId();
        view.showProgress();
        JobRepository.changeStatus(userId, jobId, newStatus, new RepositoryCallback<String>() {
            @Override
            public void onResponse(String response) {
                view.hideProgress();
                // Reports the status that was requested rather than one read from the response
                // string, which is ignored.
                view.onStatusChanged(newStatus);
            }

            @Override
            public void onError(String errorString) {
                view.hideProgress();
                view.onError(errorString);
            }

            @Override
            public void onException(Throwable throwable) {
                view.hideProgress();
                // Any throwable maps to the same connectivity message, and its details are not
                // passed on.
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getActiveChatsApplicationIds(long jobId) {
        view.showProgress();
        long userId = SessionManager.getSession().getUser().getObjectId();
        ChatRepository.getActiveChatsApplicationIds(userId, jobId, new RepositoryCallback<long[]>() {
            @Override
            public void onResponse(long[] response) {
                view.hideProgress();
                view.fetchedChatAppIds(response);
            }

            @Override
            public void onError(String errorString) {
                view.hideProgress();
                view.onError(errorString);
            }

            @Override
            public void onException(Throwable throwable) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }
}
