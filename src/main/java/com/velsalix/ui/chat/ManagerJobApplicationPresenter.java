package com.velsalix.ui.chat;

import static com.google.common.base.Preconditions.checkNotNull;

import com.velsalix.core.network.repository.JobRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.base.presenter.Presenter;
import com.galmebex.ui.jobs.application.ManagerJobApplicationContract;

/**
 * Loads the job application a chat opened from its metadata is about.
 */
public class ManagerJobApplicationPresenter extends Presenter implements ManagerJobApplicationContract.Presenter {

    private ManagerJobApplicationContract.View view;

    public ManagerJobApplicationPresenter(ManagerJobApplicationContract.View view) {
        this.view = checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
        startInitializationDelay();
    }

    @Override
    public void getManagerJobApplication(long applicationId) {
        JobRepository.getManagerJobPostApplication(SessionManager.getSession().getUser().getObjectId(), applicationId, new RepositoryCallback<JobPostApplication>() {
            @Override
            public void onResponse(JobPostApplication response) {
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
