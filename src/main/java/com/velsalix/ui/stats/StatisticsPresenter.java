/*
 * Fetches a Statistics object through StatisticsRepository.getUser and hands it to the view. The
 * no-argument form uses the session user's objectId, and the other form uses whatever objectId it
 * is given. Server errors go to onStatisticsFetchError, and exceptions go to onException with a
 * fixed connection message. No progress is shown or hidden, so any loading indicator is left to
 * the view.
 */
package com.velsalix.ui.stats;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.StatisticsRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.base.presenter.Presenter;

public class StatisticsPresenter extends Presenter implements StatisticsContract.Presenter {

    private static final String TAG = "SubmitMobilePresenter";

    private StatisticsContract.View view;

    public StatisticsPresenter(StatisticsContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * start and onPresenterStart do nothing, so no fetch happens until getStatistics is called.
     */
    @Override
    public void onPresenterStart() {

    }


    @Override
    public void getStatistics() {
        // Reads the objectId from the session user, which must be set before this call.
        StatisticsRepository.getUser(SessionManager.getSession().getUser().getObjectId(), new RepositoryCallback<Statistics>() {
            @Override
            public void onResponse(Statistics statistics) {
                view.onStatisticsReceived(statistics);
            }

            @Override
            public void onError(String error) {
                view.onStatisticsFetchError(error);
            }

            @Override
            public void onException(Throwable throwable) {
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getStatistics(long objectId) {
        // The objectId is passed through without checks, so statistics of any candidate can be
        // requested.
        StatisticsRepository.getUser(objectId, new RepositoryCallback<Statistics>() {
            @Override
            public void onResponse(Statistics statistics) {
                view.onStatisticsReceived(statistics);
            }

            @Override
            public void onError(String error) {
                view.onStatisticsFetchError(error);
            }

            @Override
            public void onException(Throwable throwable) {
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

}
