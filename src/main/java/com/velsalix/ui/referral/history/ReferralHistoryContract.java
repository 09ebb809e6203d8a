/*
 * Pairs a pageable referral-history view with a presenter that fetches one page of history by page
 * number and page size.
 */
package com.velsalix.ui.referral.history;

import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;

import java.util.List;

public interface ReferralHistoryContract {

    interface View extends PageableBaseView<Presenter> {
        @Override
        void onError(String message);

        void onReferralHistoryReceived(List<ReferralHistory> referralHistoryList);

    }

    interface Presenter extends BasePresenter {
        void loadReferralHistory(int page, int size);
    }

}
