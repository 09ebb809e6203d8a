/*
 * Pairs the mobile number screen with its presenter. The view submits through one of two
 * submitMobileNumber overloads, and the presenter reports back through onMobileSubmit or onError.
 */
package com.galmebex.ui.signup.mobile_number;

import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

public interface SubmitMobileContract {

    interface View extends BaseView<Presenter> {
        void onMobileSubmit(String phone);
        void onError(String error);
    }

    interface Presenter extends BasePresenter {
        void submitMobileNumber(String phoneNumber);
        void submitMobileNumber(String phoneNumber, long licensee_key);
    }
}
