/*
 * Pairs the rewards view's callbacks with the presenter's loading calls: the view receives the
 * points balance and each page of offers, and the presenter fetches them by page number and page
 * size.
 */
package com.velsalix.ui.rewards;

import com.velsalix.ui.rewards.model.Points;
import com.velsalix.ui.rewards.model.RewardsPOJO;
import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;

/**
 * Defines the interface for different actions for {@link RewardsFragment}
 */
public interface RewardsContract {

    interface View extends PageableBaseView<Presenter> {

        void onRewardsReceived(RewardsPOJO rewards);

        void onPointsReceived(Points points);

    }

    interface Presenter extends BasePresenter {

        void loadPoints();

        void loadRewards(int curPage, int pageSize);

    }
}
