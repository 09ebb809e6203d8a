/*
 * Pairs the incoming job-detail view with its presenter. The view receives loaded job details, and
 * the presenter loads them by post id.
 */
package com.velsalix.ui.job.incoming.detail.job_info;

import com.galmebex.core.model.job.JobPostIncoming;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

public class JobInfoContract {

    public interface View extends BaseView<Presenter> {
        void onJobDetailsFound(JobPostIncoming job);

        void onJobInfoPresenterStart();
    }

    interface Presenter extends BasePresenter {
        void getJobDetails(long jobPostId);

        void getJobDetails(long userId, Boolean loadMore);
    }
}
