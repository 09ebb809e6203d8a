/*
 * Pairs the leaderboard view callbacks with the presenter that fetches a page of entries. The view
 * is told of a non-empty list, an empty result or an error message.
 */
package com.velsalix.ui.leaderboard;

import com.galmebex.core.model.LeaderBoard;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

import java.util.List;

/**
 This specifies the contract between the view and the presenter.
 */
public interface LeaderBoardContract {

    interface View extends BaseView<Presenter> {

        void onLeaderBoardListReceived(List<LeaderBoard> list);
        void onNoLeaderBoardListFound();
        void onError(String msg);
    }

    interface Presenter extends BasePresenter {

        void getLeaderBoardList(int page, int size);
        void onError(String msg);
    }
}
