package com.velsalix.ui.chat;

import static com.google.common.base.Preconditions.checkNotNull;

import com.velsalix.core.network.repository.JobRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.job.JobRequestApplication;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.base.presenter.Presenter;
import com.galmebex.ui.jobs.application.CandidateJobApplicationContract;

/**
 * Loads the job application a chat opened from its metadata is about.
 */
public class CandidateJobApplicationPresenter extends Presenter implements CandidateJobApplicationContract.Presenter {

    private CandidateJobApplicationContract.View view;

    public CandidateJobApplicationPresenter(CandidateJobApplicationContract.View view) {
        this.view = checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
        startInitializationDelay();
    }

    @Override
    public void getCandidateJobApplication(long applicationId) {
        JobRepository.getCandidateJobPostApplication(SessionManager.getSession().getUser().getObjectId(), applicationId, new RepositoryCallback<JobRequestApplication>() {
            @Override
            public void onResponse(JobRequestApplication response) {
                view.onJobApplicationReceived(response);
            }

            @Override
            public void onError(String errorMessage) {
                view.onJobApplicationFetchError(errorMessage);
            }

            @Override
            public void onException(Throwable e) {
                view.onJobApplicationFetchError("Oops! Looks like your internet connection dropped. Please try again.");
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
