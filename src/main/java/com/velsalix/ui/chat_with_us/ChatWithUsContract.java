package com.velsalix.ui.chat_with_us;

import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

/**
 * Chat with us contract
 */
public interface ChatWithUsContract {

    interface View extends BaseView<Presenter> {

        /**
         * On successful message submit
         */
        void onMessageSubmitted();
    }

    /**
     * submitMessage takes only the message text and receives no email address.
     */
    interface Presenter extends BasePresenter {

        /**
         * Submit message
         */
         void submitMessage(String message );
    }
}
