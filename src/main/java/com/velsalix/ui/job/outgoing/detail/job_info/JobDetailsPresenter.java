/*
 * Loads the full details of an outgoing job request by id through JobRepository and hands the
 * result to the view. The constructor registers this presenter on the view. Each load shows
 * progress first, and every callback hides it before passing on the request, the server's error
 * text or a fixed connectivity message.
 */
package com.velsalix.ui.job.outgoing.detail.job_info;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.JobRepository;
import com.velsalix.ui.job.incoming.detail.job_info.JobInfoPresenter;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.base.presenter.Presenter;

public class JobDetailsPresenter extends Presenter implements JobDetailsContract.Presenter {

    private static final String TAG = JobInfoPresenter.class.getSimpleName();

    private JobDetailsContract.View view;


    public JobDetailsPresenter(JobDetailsContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
        startInitializationDelay();
    }

    @Override
    public void start() {

    }

    @Override
    public void onPresenterStart() {

    }

    @Override
    public void getJobDetails(long jobId) {
        view.showProgress();
        JobRepository.getOutgoingJobRequestDetails(jobId, new RepositoryCallback<JobRequest>() {
            @Override
            public void onResponse(JobRequest response) {
                view.hideProgress();
                // The response goes to the view unchanged, and only on this path does the view
                // reveal its layout.
                view.onJobDetailsFound(response);
            }

            @Override
            public void onError(String errorString) {
                view.hideProgress();
                view.onError(errorString);
            }

            @Override
            public void onException(Throwable throwable) {
                view.hideProgress();
                // The throwable itself is dropped, and the view only gets this fixed message.
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getJobDetails(long jobId, Boolean isRefresh) {

    }

}
