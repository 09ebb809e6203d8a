/*
 * Pairs a presenter that loads one page of activity by page number and size with a pageable view
 * that receives the response.
 */
package com.velsalix.ui.rewards.activity;

import com.velsalix.ui.rewards.model.ActivityResponse;
import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;

public interface ActivityContract {

    interface Presenter extends BasePresenter {

        void loadActivity(int page,int size );
    }

    interface View extends PageableBaseView<Presenter> {

        void onActivitiesReceived(ActivityResponse response);

    }
}
