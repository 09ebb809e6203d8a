/*
 * Starts the configuration fetch for a view and relays the result. getConfiguration shows progress
 * and then calls ConfigRepository. On success the Configuration goes to the view, a server error
 * passes its message through, and a failure becomes a fixed connection message. Hiding progress is
 * left to the view's callbacks.
 */
package com.velsalix.ui.signup;

import com.google.common.base.Preconditions;
import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.logs.Logger;
import com.galmebex.ui.base.presenter.Presenter;

public class ConfigurationPresenter extends Presenter implements ConfigurationContract.Presenter
{

    String TAG = this.getClass().getName();
    private ConfigurationContract.View view;

    public ConfigurationPresenter(ConfigurationContract.View view)
    {
        // A null view throws NullPointerException. The presenter keeps the view itself, so this
        // still works if the view's setPresenter ignores the call.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void onPresenterStart()
    {

    }

    @Override
    public void getConfiguration()
    {
        view.showProgress();
        Logger.v(TAG, "Alex accessKey getConfiguration");
        ConfigRepository.getConfigurationRecord(new RepositoryCallback<Configuration>()
        {
            @Override
            public void onResponse(Configuration accessKey)
            {
                view.onConfigurationReceived(accessKey);
            }

            @Override
            public void onError(String errorMessage)
            {
                view.onError(errorMessage);
            }

            @Override
            public void onException(Throwable t)
            {
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void start()
    {

    }
}
