/*
 * Pairs the redeem-offer view and presenter: the presenter runs email update, redemption and view
 * tracking, and reports each outcome back through the matching view callback.
 */
package com.velsalix.ui.rewards.redeem_offer;

import com.galmebex.core.model.user_model.User;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

public interface RedeemOfferContract
{
  
    interface View extends BaseView<Presenter>
    {
        void onEmailUpdated(User user);

        void onRedeemSuccess();

        void onOfferViewed();
    }
    
    interface Presenter extends BasePresenter
    {
        void updateEmail(String email);

        void redeemOffer(long offerId);

        void offerViewed(long offerId);
    }
    
}
