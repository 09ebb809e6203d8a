package com.velsalix.ui.double_opt_in;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.DoubleOptInRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.network.repository.RepositoryCallback;

import java.util.HashMap;

/**
 * Sends the decline with the user's comment and reports success or failure to the view.
 */
public class DoubleOptInFeedbackPresenter implements DoubleOptInFeedbackContract.Presenter {

    private DoubleOptInFeedbackContract.View view;

    public DoubleOptInFeedbackPresenter(DoubleOptInFeedbackContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onSubmitClick(long linkId, String comments, long notificationId, String notificationType, String notificationData) {
        view.showProgress();
        // The response map is not read; any response counts as a successful decline.
        DoubleOptInRepository.declineReferal(SessionManager.getSession().getUser().getObjectId(), linkId, comments, notificationId, notificationType, notificationData, new RepositoryCallback<HashMap<String, Object>>() {
            @Override
            public void onResponse(HashMap<String, Object> stringObjectHashMap) {
                view.hideProgress();
                view.onDeclineSuccess();
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                // The server's error text is replaced by a fixed message.
                view.onError("Failed to decline referal");
            }

            @Override
            public void onException(Throwable throwable) {
                // The trace is printed before the view is told. The user sees the same connection
                // message whatever the cause.
                throwable.printStackTrace();
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });

    }
}
