/*
 * Drives a configuration fetch for its view: it asks ConfigRepository for the record, wraps the
 * request in showProgress and hideProgress, and forwards the result, the error text or a
 * connectivity message to the view.
 */
package com.galmebex.ui.home;

import com.google.common.base.Preconditions;
import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.base.presenter.Presenter;

public class ConfigurationPresenter extends Presenter implements ConfigurationContract.Presenter {


    private ConfigurationContract.View view;

    /**
     * Rejects a null view with a NullPointerException, then hands itself to the view so the view
     * can call back into it.
     */
    public ConfigurationPresenter(ConfigurationContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onPresenterStart() {

    }

    @Override
    public void getConfiguration() {
        // showProgress is called here; each of the callbacks below calls hideProgress.
        view.showProgress();
        ConfigRepository.getConfigurationRecord(new RepositoryCallback<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                view.hideProgress();
                view.onConfigurationReceived(response);
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                view.onError(error);
            }

            @Override
            public void onException(Throwable throwable) {
                view.hideProgress();
                // The throwable is dropped, so the view gets this same connectivity text whatever
                // the failure was.
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }


}
