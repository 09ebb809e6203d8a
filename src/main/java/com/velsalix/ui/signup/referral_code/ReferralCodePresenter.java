/*
 * Applies a referral code for the session user. Progress is shown,
 * UserRepository.applyReferralCode is called with the user's objectId, and each callback hides
 * progress before reporting to the view.
 */
package com.velsalix.ui.signup.referral_code;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.UserRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.signup.referral_code.ReferralCodeContract;

public class ReferralCodePresenter implements ReferralCodeContract.Presenter {

    private ReferralCodeContract.View view;

    public ReferralCodePresenter(ReferralCodeContract.View view) {
        // A null view fails here with checkNotNull, before setPresenter hands it this presenter.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void submitReferralCode(String referralCode) {
        view.showProgress();
        // Applied (POST), not only checked: this step is where the code is taken.
        UserRepository.applyReferralCode(SessionManager.getSession().getUser().getObjectId(), referralCode, new RepositoryCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                // The Boolean result is not inspected; any response is reported to the view as an
                // applied code.
                view.hideProgress();
                view.onCodeApply();
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                // Server error text reaches the view unchanged, while exceptions are shown as a
                // fixed connection message.
                view.onError(error);
            }

            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }
}
