/*
 * Sends a notification-preference change for the session user's id to SettingRepository and
 * reports the outcome to the view. Progress is shown before the request and hidden on each of the
 * three callback paths. On success the view is told to store the new value, on an error the server
 * message is passed on, and on an exception a fixed connection message is shown.
 */
package com.velsalix.ui.settings;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.SettingRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.network.repository.RepositoryCallback;

public class SettingPresenter implements SettingContract.Presenter
{
    private static final String TAG = SettingPresenter.class.getSimpleName();

    private SettingContract.View view;

    public SettingPresenter(SettingContract.View view)
    {
        // A null view throws NullPointerException with this message. Otherwise the presenter
        // registers itself on the view so the view can forward toggles back.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start()
    {

    }

    @Override
    public void onError(String errorMessage)
    {
        view.onError(errorMessage);
    }

    @Override
    public void updateNotificationPreference(boolean notificationPreference)
    {
        long candidateId = SessionManager.getSession().getUser().getObjectId();
        view.showProgress();
        SettingRepository.updateNotificationPreference(candidateId, notificationPreference, new RepositoryCallback<Boolean>()
        {
            @Override
            public void onResponse(Boolean response)
            {
                // Passes the requested value, not the response Boolean, so the view stores what
                // was asked for whenever the call reaches onResponse.
                view.onNotificationPreferenceUpdate(notificationPreference);
                view.hideProgress();
            }

            @Override
            public void onError(String errorMessage)
            {
                view.onError(errorMessage);
                view.hideProgress();
            }

            @Override
            public void onException(Throwable t)
            {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }
}
