package com.velsalix.ui.double_opt_in;

import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;

/**
 * Contract for the screen that collects a reason for declining a referral.
 */
public class DoubleOptInFeedbackContract {

    interface View extends PageableBaseView<Presenter> {

        void onDeclineSuccess();

        void onError(String error);

    }

    interface Presenter extends BasePresenter {

        void onSubmitClick(long linkId, String comments, long notificationId, String notificationType, String notificationData);
    }
}
