/*
 * Pairs the code-verification presenter and view: the view calls submitOTP or resentOTP, and the
 * presenter replies through onOTPVerified or onOTPResent.
 */
package com.galmebex.ui.signup.otp;

import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

public interface OTPVerificationContract {

    interface Presenter extends BasePresenter {
        void submitOTP(String otp);
        void resentOTP();
    }

    interface View extends BaseView<Presenter> {
        void onOTPVerified(boolean success, boolean isSignUp);
        void onOTPResent();
    }

}
