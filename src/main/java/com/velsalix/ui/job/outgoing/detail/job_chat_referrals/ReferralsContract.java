/*
 * Defines the contract between the referral activity list and its presenter: the presenter fetches
 * a job's referral links page by page and the view receives each page or an error message.
 */
package com.velsalix.ui.job.outgoing.detail.job_chat_referrals;

import com.galmebex.core.model.user_model.ReferralLink;
import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;

import java.util.List;

public interface ReferralsContract {
    interface View extends PageableBaseView<Presenter> {
        void onError(String error);

        void onReferralsReceived(List<ReferralLink> referralLinkList);
    }

    interface Presenter extends BasePresenter {
        void loadReferrals(long jobId, String pageId);

        void loadReferrals(long jobId, int offset, int limit);
    }
}
