/*
 * Pairs a view told when a push notification for a message was sent with a presenter that sends
 * one to an opponent id; the view receives its presenter through setPresenter.
 */
package com.galmebex.ui.chat;

import com.galmebex.core.chat.model.Message;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

public interface SendPushNotificationContract {

    interface View extends BaseViewBasic {
        void onNotificationSent(Message message);

        void setPresenter(Presenter presenter);
    }

    interface Presenter extends BasePresenter {
        void sendPushNotification(long opponentId, Message  message);
    }

}
