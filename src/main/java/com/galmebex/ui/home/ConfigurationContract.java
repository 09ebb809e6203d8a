/*
 * Pairs a presenter that fetches configuration with a view that shows and hides progress and then
 * receives the Configuration, a server error message or a failure message.
 */
package com.galmebex.ui.home;

import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.ui.base.presenter.BasePresenter;

public interface ConfigurationContract {

    interface View {

        void setPresenter(Presenter presenter);

        void onConfigurationReceived(Configuration configuration);

        void onError(String message);

        void onException(String message);

        void showProgress();

        void hideProgress();
    }

    interface Presenter extends BasePresenter {

        void getConfiguration();

    }
}
