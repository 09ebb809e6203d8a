/*
 * Loads one job post for the signed-in user through the job repository and hands the result to the
 * detail view. Construction binds presenter and view to each other. Every repository callback
 * hides the progress indicator before passing on the post, the error message, or a fixed
 * connection message.
 */
package com.velsalix.ui.job.incoming.detail.job_info;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.JobRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.job.JobPostIncoming;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.base.presenter.Presenter;

public class JobInfoPresenter extends Presenter implements JobInfoContract.Presenter {

    private static final String TAG = JobInfoPresenter.class.getSimpleName();

    private JobInfoContract.View view;

    public JobInfoPresenter(JobInfoContract.View view) {
        // A null view fails here at once rather than later inside a callback.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
        startInitializationDelay();
    }

    @Override
    public void getJobDetails(long userId, Boolean loadMore) {


    }

    @Override
    public void getJobDetails(long jobPostId) {
        // Requires an active session; the user's id is sent along with the post id to the
        // repository.
        long userId = SessionManager.getSession().getUser().getObjectId();
        view.showProgress();
        JobRepository.getJobByPostId(userId, jobPostId, new RepositoryCallback<JobPostIncoming>() {
            @Override
            public void onResponse(JobPostIncoming job) {
                view.hideProgress();
                view.onJobDetailsFound(job);
            }

            @Override
            public void onError(String message) {
                view.hideProgress();
                view.onError(message);
            }

            @Override
            public void onException(Throwable t) {
                view.hideProgress();
                // The throwable is dropped and the user sees a fixed message about the connection
                // instead.
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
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
