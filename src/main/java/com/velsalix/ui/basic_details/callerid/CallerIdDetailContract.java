/*
 * Pairs the caller-ID view and presenter: the view asks for a phone number's details, and the
 * presenter answers through onCallerIdDetailsLoad.
 */
package com.velsalix.ui.basic_details.callerid;

import com.galmebex.core.model.user_model.CallerByPhone;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

public interface CallerIdDetailContract {

    interface Presenter extends BasePresenter {
        void getCallerIdDetails(String phoneno, int isAlreadyExist);
    }

    interface View extends BaseView<Presenter> {
        void onCallerIdDetailsLoad(CallerByPhone callerByPhone);
    }
}
