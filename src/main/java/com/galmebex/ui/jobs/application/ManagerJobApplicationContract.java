/*
 * Declares the presenter and view pair for loading one job application by id: the presenter
 * fetches it and answers through onJobApplicationReceived with a JobPostApplication or
 * onJobApplicationFetchError.
 */
package com.galmebex.ui.jobs.application;

import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

public interface ManagerJobApplicationContract {
    interface Presenter extends BasePresenter {
        void getManagerJobApplication(long applicationId);
    }

    interface View extends BaseViewBasic {
        void setPresenter(Presenter presenter);

        void onJobApplicationReceived(JobPostApplication applications);

        void onJobApplicationFetchError(String error);
    }
}
