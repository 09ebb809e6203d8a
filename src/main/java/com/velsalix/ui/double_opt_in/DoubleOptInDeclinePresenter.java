package com.velsalix.ui.double_opt_in;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.DoubleOptInRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.network.repository.RepositoryCallback;

/**
 * Expires a notification for the signed-in user and reports the outcome to the view.
 */
public class DoubleOptInDeclinePresenter implements DoubleOptInDeclineContract.Presenter {

    private DoubleOptInDeclineContract.View view;

    public DoubleOptInDeclinePresenter(DoubleOptInDeclineContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        // Registering with the view here means creating the presenter is enough to wire the OK
        // button.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }
    @Override
    public void expireNotification(long notificationId) {
        // Every callback path hides this progress before it notifies the view.
        view.showProgress();
        DoubleOptInRepository.expireNotification(SessionManager.getSession().getUser().getObjectId(), notificationId, new RepositoryCallback<String>() {
            @Override
            public void onResponse(String message) {
                view.hideProgress();
                view.onNotificationExpired(message);
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                view.onError(error);
            }

            @Override
            public void onException(Throwable throwable) {
                view.hideProgress();
                // Any thrown failure is shown as a dropped connection; the throwable itself is
                // discarded.
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }
}
