package com.velsalix.ui.double_opt_in;

import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;

/**
 * Contract between the decline screen's view and presenter.
 */
public class DoubleOptInDeclineContract {

    interface View extends PageableBaseView<Presenter> {

        /**
         * Called once the server has expired the notification.
         */
        void onNotificationExpired(String message);

        void onError(String error);

    }

    interface Presenter extends BasePresenter {

        void expireNotification(long notificationId);
    }
}
