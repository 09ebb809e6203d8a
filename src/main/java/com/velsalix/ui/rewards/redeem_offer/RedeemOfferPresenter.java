/*
 * Carries out the screen's three server actions for the user in the current session: updating the
 * email, redeeming an offer and recording a view. Each action reads the user id at call time,
 * shows progress and calls RewardsRepository. In every callback it hides progress before telling
 * the view. Failures are reported with fixed messages, so the repository's own error text never
 * reaches the user.
 */
package com.velsalix.ui.rewards.redeem_offer;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.RewardsRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.user_model.User;
import com.galmebex.core.network.repository.RepositoryCallback;

public class RedeemOfferPresenter implements RedeemOfferContract.Presenter {

    private RedeemOfferContract.View view;

    public RedeemOfferPresenter(RedeemOfferContract.View view) {
        // A null view fails at once. setPresenter then gives the view its link back, so the view
        // needs no other setup.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void updateEmail(String email) {
        // The id is read when the call is made, so it follows the session's current user.
        long id = SessionManager.getSession().getUser().getObjectId();
        view.showProgress();
        RewardsRepository.updateCandidateEmail(id, email, new RepositoryCallback<User>() {
            @Override
            public void onResponse(User response) {
                view.hideProgress();
                // The returned User goes to the view, which copies its email into the session and
                // continues the redemption.
                view.onEmailUpdated(response);
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                view.onError("Failed to update email");
            }

            @Override
            public void onException(Throwable throwable) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void redeemOffer(long offerId) {
        long id = SessionManager.getSession().getUser().getObjectId();
        view.showProgress();
        RewardsRepository.redeemOffer(id, offerId, new RepositoryCallback<String>() {
            @Override
            public void onResponse(String response) {
                view.hideProgress();
                // The response body is not used; any successful response counts as a redemption.
                view.onRedeemSuccess();
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                view.onError("Failed to load points");
            }

            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void offerViewed(long offerId) {
        long id = SessionManager.getSession().getUser().getObjectId();
        view.showProgress();
        RewardsRepository.offerViewed(id, offerId, new RepositoryCallback<String>() {
            @Override
            public void onResponse(String response) {
                view.hideProgress();
                // This is called from the activity's onCreate, so its progress indicator appears
                // as the screen opens.
                view.onOfferViewed();
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                view.onError("Failed to track views");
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
