/*
 * Loads one page of the session user's activity from RewardsRepository and reports the result to
 * the view. The constructor rejects a null view and hands itself to the view through setPresenter.
 * Every callback hides the progress indicator before it reports.
 */
package com.velsalix.ui.rewards.activity;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.RewardsRepository;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.rewards.model.ActivityResponse;
import com.galmebex.core.network.repository.RepositoryCallback;

public class ActivityPresenter implements ActivityContract.Presenter {

    private final static String TAG = ActivityPresenter.class.getSimpleName();

    private ActivityContract.View view;

    public ActivityPresenter(ActivityContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }


    @Override
    public void loadActivity(int page, int size) {

        long userId = SessionManager.getSession().getUser().getObjectId();

        // Only the first page shows progress, so load-more requests do not block the list.
        if (page==0)
            view.showProgress();

        RewardsRepository.getActivities(userId, page, size, new RepositoryCallback<ActivityResponse>() {
            @Override
            public void onResponse(ActivityResponse response) {

                view.hideProgress();
                // Pagination is updated before the items are delivered, so the view's paging state
                // matches the response when it processes the items.
                view.onPaginationConfigChanged(response.getPaginationObject());
                view.onActivitiesReceived(response);
            }


            @Override
            public void onError(String message) {
                view.hideProgress();
                // The repository's message is dropped and a fixed text is shown instead.
                view.onError("Failed to load Acivities details");
            }

            @Override
            public void onException(Throwable errorCause) {
                errorCause.printStackTrace();
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }


}
