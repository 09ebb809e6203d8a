/*
 * Loads the signed-in user's points balance and pages of offers from the rewards repository, then
 * hands the results, or fixed error texts, to the view. Both loads read the user id from the
 * current session. Each response, error or exception callback hides the view's progress indicator.
 */
package com.velsalix.ui.rewards;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.RewardsRepository;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.rewards.model.Points;
import com.velsalix.ui.rewards.model.RewardsPOJO;
import com.galmebex.core.network.repository.RepositoryCallback;

/**
 * Presenter for {@link RewardsFragment}. This class handle all user actions
 * for {@link RewardsFragment}
 */
public class RewardsPresenter implements RewardsContract.Presenter {

    private RewardsContract.View view;

    /**
     * The view must not be null; the presenter then registers itself with the view through
     * setPresenter.
     */
    public RewardsPresenter(RewardsContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadPoints() {
        long userId = SessionManager.getSession().getUser().getObjectId();
        view.showProgress();
        RewardsRepository.loadPoints(userId, new RepositoryCallback<Points>() {
            @Override
            public void onResponse(Points response) {
                view.hideProgress();
                view.onPointsReceived(response);
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                view.onError("Failed to load points");
            }

            @Override
            public void onException(Throwable throwable) {
                // The stack trace goes to the log, and the view gets a fixed connection message
                // instead of the throwable.
                throwable.printStackTrace();
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");

            }
        });
    }

    @Override
    public void loadRewards(int curPage, int pageSize) {
        long userId = SessionManager.getSession().getUser().getObjectId();
        // Only the first page shows progress; later pages load without it, though each of their
        // callbacks still hides it.
        if (curPage == 0)
            view.showProgress();
        RewardsRepository.loadOffers(userId,curPage, pageSize, new RepositoryCallback<RewardsPOJO>() {
            @Override
            public void onResponse(RewardsPOJO response) {
                view.hideProgress();
                // Pagination settings from the response reach the view before the offers, so its
                // paging state is current when it handles the new items.
                view.onPaginationConfigChanged(response.getPaginationObject());
                view.onRewardsReceived(response);
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                view.onError("Failed to load rewards points details");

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
