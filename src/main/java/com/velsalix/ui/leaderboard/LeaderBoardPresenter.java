/*
 * Fetches leaderboard pages for the signed-in user and reports them to the view, wrapping each
 * request in showProgress and hideProgress. Construction binds the presenter and the view to each
 * other.
 */
package com.velsalix.ui.leaderboard;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.model.response.LeaderBoardResponse;
import com.velsalix.core.network.repository.LeaderBoardRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.Validator;

public class LeaderBoardPresenter implements LeaderBoardContract.Presenter {

    private static final String TAG = LeaderBoardPresenter.class.getSimpleName();
    private LeaderBoardContract.View view;


    public LeaderBoardPresenter(LeaderBoardContract.View view) {

        // A null view fails here with a NullPointerException before any wiring happens.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void getLeaderBoardList(int page, int size) {

        // Requires an active session with a user. The id comes from the session, not from the
        // caller.
        final long userId = SessionManager.getSession().getUser().getObjectId();

        view.showProgress();

        // Only page is sent to the repository; size is not part of the request.
        LeaderBoardRepository.getLeaderBoardList(userId, page, new RepositoryCallback<LeaderBoardResponse>() {

            @Override
            public void onResponse(LeaderBoardResponse response) {

                // A list that Validator.isEmpty rejects goes to onNoLeaderBoardListFound instead
                // of the received callback.
                if (Validator.isEmpty(response.getLeaderBoardList())) {

                    view.onNoLeaderBoardListFound();
                } else {

                    view.onLeaderBoardListReceived(response.getLeaderBoardList());
                }

                view.hideProgress();
            }

            @Override
            public void onError(String errorMessage) {

                view.onError(errorMessage);
                view.hideProgress();
            }

            @Override
            public void onException(Throwable t) {

                // Progress is hidden before the fixed connection message is sent, the reverse of
                // the order on the error path.
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

}
