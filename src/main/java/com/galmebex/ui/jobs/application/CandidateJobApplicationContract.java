/*
 * Declares the presenter and view pair for loading one job application by its numeric id: the
 * presenter fetches it and answers through onJobApplicationReceived with a JobRequestApplication
 * or onJobApplicationFetchError.
 */
package com.galmebex.ui.jobs.application;

import com.galmebex.core.model.job.JobRequestApplication;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

public interface CandidateJobApplicationContract {
    interface Presenter extends BasePresenter {
        void getCandidateJobApplication(long applicationId);
    }

    interface View extends BaseViewBasic {
        void setPresenter(Presenter presenter);

        void onJobApplicationReceived(JobRequestApplication applications);

        void onJobApplicationFetchError(String error);
    }
}
