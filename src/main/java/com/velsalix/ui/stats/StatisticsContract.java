/*
 * Pairs a statistics view, which receives either a Statistics object or an error string, with a
 * presenter that fetches statistics for the session user or for a given objectId.
 */
package com.velsalix.ui.stats;

import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

public interface StatisticsContract {


    interface View extends BaseViewBasic {
        void onStatisticsReceived(Statistics statistics);
        void onStatisticsFetchError(String error);
        void setPresenter(Presenter presenter);
    }

    interface Presenter extends BasePresenter {

        /**
         * get the statistics data of user.
         */
        void getStatistics();


        void getStatistics(long objectId);
    }
}
