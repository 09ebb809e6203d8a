/*
 * Pairs a pageable view that receives a referral history with a presenter that asks for one by id.
 * NotificationPresenter implements the presenter side.
 */
package com.velsalix.ui.notification;

import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;

public interface ReferralNotificationContract {
    interface View extends PageableBaseView<Presenter> {

        void onReferralHistoryReceived(ReferralHistory referralHistory);

    }

    interface Presenter extends BasePresenter {
        void getReferralHistory(long referralRequestId);

    }
}
