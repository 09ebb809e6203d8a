package com.galmebex.ui.referral;

import com.galmebex.core.model.user_model.ReferralLink;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

public interface ReferralNodeContract {

    interface View extends BaseViewBasic{
        void setPresenter(Presenter presenter);

        /**
         * Called with the referral link found for the requested node.
         * @param linkDetails referral details
         * @param source source passed with the request
         */
        void onReferralNodeResponse(ReferralLink linkDetails, String source);
    }

    interface Presenter extends BasePresenter{
        /**
         * The source passed here is the one handed back in onReferralNodeResponse, so it can tag
         * each lookup.
         */
        void getReferralNode(long referralId, String source);
    }
}
