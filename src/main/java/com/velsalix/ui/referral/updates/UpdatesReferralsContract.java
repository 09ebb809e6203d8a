/*
 * The presenter loads one page of referrals for a job, given page, size, job id and job type, and
 * hands the view the links together with their status histories keyed by string.
 */
package com.velsalix.ui.referral.updates;

import com.galmebex.core.model.job.ApplicationStatusHistory;
import com.galmebex.core.model.user_model.ReferralLink;
import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public interface UpdatesReferralsContract {

    interface View extends PageableBaseView<Presenter> {
        void onReferralsReceived(List<ReferralLink> referrals, HashMap<String, List<ApplicationStatusHistory>> statusHistory);
    }

    interface Presenter extends BasePresenter {
        void loadReferrals(int page, int size, long jobId, String jobType);
    }
}
