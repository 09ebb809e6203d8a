/*
 * Loads pages of the signed-in user's rewards history and routes the outcome to the view. Each
 * call reads the user id from the current session and passes the page request to
 * RewardsRepository. Every callback branch hides progress before reporting success, no history,
 * error or exception. On success the pagination info reaches the view before the entries, so the
 * view's paging state is updated first.
 */
package com.velsalix.ui.rewards.history;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.RewardsRepository;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.rewards.model.HistoryResponse;
import com.galmebex.core.network.repository.RepositoryCallback;

public class HistoryPresenter implements HistoryContract.Presenter {

    private static final String TAG = HistoryPresenter.class.getSimpleName();
    private HistoryContract.View view;

    public HistoryPresenter(HistoryContract.View view) {
        // Throws NullPointerException at once for a null view, then registers this presenter with
        // the view.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void loadHistory(int page, int maxRecords) {
        // Needs an active session with a user, read at call time so each page uses whoever is
        // signed in then.
        final long userId = SessionManager.getSession().getUser().getObjectId();

        // Only the first page shows the progress indicator
        if (page == 0)
            view.showProgress();

        RewardsRepository.getHistory(userId, page, maxRecords, new RepositoryCallback<HistoryResponse>() {
            @Override
            public void onResponse(HistoryResponse response) {
                // Called for every page, including pages after 0 where showProgress was never
                // called.
                view.hideProgress();
                // A null response short-circuits before getHistory runs, so a null response and an
                // empty list both count as no history.
                if (response == null || response.getHistory().size() == 0) {
                    view.onNoHistoryFound();
                } else {
                    view.onPaginationConfigChanged(response.getPaginationObject());
                    view.onHistoryReceived(response);
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.hideProgress();
                view.onError("Failed to load Acivities details");
            }

            @Override
            public void onException(Throwable e) {
                e.printStackTrace();
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void start() {

    }
}
