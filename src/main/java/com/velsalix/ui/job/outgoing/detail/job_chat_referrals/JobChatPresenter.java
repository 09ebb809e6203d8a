/*
 * Loads one page of chat applications for a job on behalf of the signed-in user and reports the
 * result to the view. Each request shows progress, and every callback path hides it again. The
 * view then gets either the pagination data and the chats, the server's error text, or a fixed
 * connection message.
 */
package com.velsalix.ui.job.outgoing.detail.job_chat_referrals;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.JobRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.job.JobRequestApplication;
import com.galmebex.core.network.model.response.JobApplicationListResponse;
import com.galmebex.core.network.repository.RepositoryCallback;

public class JobChatPresenter implements ChatContract.Presenter {
    private static final String TAG = JobChatPresenter.class.getSimpleName();

    private ChatContract.View view;

    public JobChatPresenter(ChatContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadChats(final long jobId, String pageId) {

    }

    @Override
    public void loadChats(final long jobId, final int offset, int limit) {
        // The requesting user's id is taken from the current session, so a session with a user
        // must exist before chats are loaded.
        final long authId = SessionManager.getSession().getUser().getObjectId();
        view.showProgress();
        JobRepository.getChats(authId, jobId, offset, limit, new RepositoryCallback<JobApplicationListResponse<JobRequestApplication>>() {
            @Override
            public void onResponse(JobApplicationListResponse<JobRequestApplication> data) {
                view.hideProgress();
                // The pagination config is updated before the chats are delivered, so the view's
                // paging state is current when it merges the page.
                view.onPaginationConfigChanged(data.getPaginationObject());
                view.onChatReceived(data.getChats());
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                view.onError(error);
            }

            @Override
            public void onException(Throwable t) {
                view.hideProgress();
                // The throwable is not passed on; the view shows every exception as the same
                // connection-drop message.
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }
}
