/*
 * Pairs a presenter that starts a configuration fetch with a view that receives the Configuration
 * object. Progress and error reporting come from the BaseView methods the view inherits.
 */
package com.velsalix.ui.signup;

import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

public interface ConfigurationContract
{
    interface Presenter extends BasePresenter
    {

        void getConfiguration();

    }

    interface View extends BaseView<Presenter>
    {
        void onConfigurationReceived(Configuration response);

    }
}
