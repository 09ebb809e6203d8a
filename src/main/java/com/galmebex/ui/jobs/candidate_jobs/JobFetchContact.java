/*
 * Presenter and view pair for a single job: the presenter fetches job detail by numeric id and
 * feed action status by string id.
 */
package com.galmebex.ui.jobs.candidate_jobs;

import com.galmebex.core.model.card_models.FeedActionEnum;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

public interface JobFetchContact {

    interface Presenter extends BasePresenter {
        void getJobRequestFeedStatus(String requestId);

        void getJobDetail(long requestId);

    }

    /**
     * Generic in the job type, so one view contract serves any job model; a missing status gets
     * its own callback instead of a null status.
     */
    interface View<T> extends BaseViewBasic {

        void setPresenter(Presenter presenter);

        void onJobFound(T job);

        void onFeedActionStatusReceived(FeedActionEnum status);

        void onNoFeedActionStatusReceived();
    }
}
