/*
 * Presenter contract for sending a push messaging token string to be subscribed.
 */
package com.galmebex.ui.push_notification;

import com.galmebex.ui.base.presenter.BasePresenter;

public interface FCMTokenSubscribeContract {

    interface Presenter extends BasePresenter {
        void subscribeToken(String tokenString);
    }



}
