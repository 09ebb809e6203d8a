/*
 * Pairs the referral presenter, which takes a code through submitReferralCode, with a view
 * notified through onCodeApply.
 */
package com.galmebex.ui.signup.referral_code;

import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

public interface ReferralCodeContract {

    interface Presenter extends BasePresenter{
        void submitReferralCode(String code);
    }

    interface View extends BaseView<ReferralCodeContract.Presenter>{
        void onCodeApply();
    }
}
