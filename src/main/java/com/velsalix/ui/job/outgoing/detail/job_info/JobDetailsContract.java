/*
 * Declares the presenter and view pair for showing an outgoing job request's details: the
 * presenter loads by job id, and the view receives the loaded JobRequest.
 */
package com.velsalix.ui.job.outgoing.detail.job_info;

import com.galmebex.core.model.job.JobRequest;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

public class JobDetailsContract {

    interface Presenter extends BasePresenter {

        void getJobDetails(long jobId);

        void getJobDetails(long jobId, Boolean isRefresh);
    }

    public interface View extends BaseView<Presenter> {

        void onJobInfoPresenterStart();

        void onJobDetailsFound(JobRequest jobRequest);
    }

}
