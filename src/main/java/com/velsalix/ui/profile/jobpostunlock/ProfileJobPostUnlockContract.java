/*
 * Pairs the unlock screen with its presenter: the view calls avnBuy with a package id or
 * avnFreeTrial, and the presenter answers through onAvnBuy, onAvnFreeTrial or onError.
 */
package com.velsalix.ui.profile.jobpostunlock;

import com.galmebex.core.model.user_model.AVNBuyInfo;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

public class ProfileJobPostUnlockContract {

    interface Presenter extends BasePresenter {
        void avnBuy(int packageId);
        void avnFreeTrial();
    }

    public interface View extends BaseView<Presenter> {
        @Override
        void onError(String msg);
        void onAvnBuy(AVNBuyInfo avnBuyInfo);
        void onAvnFreeTrial(Candidate user);
    }
}
