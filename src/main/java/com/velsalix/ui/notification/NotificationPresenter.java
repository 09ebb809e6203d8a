/*
 * Loads notification pages and expires single notifications for the signed-in user through
 * NotificationRepository. Progress, data and errors are reported back to the view it was built
 * with. The constructor registers itself on that view, so creating a presenter also attaches it.
 * The user id is read from SessionManager's current session on each call, so a session with a user
 * must exist first.
 */
package com.velsalix.ui.notification;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.NotificationRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.network.model.response.NotificationResponse;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.network.repository.RepositoryCancellableCallback;
import com.galmebex.ui.cards.model.CardData;
import com.galmebex.ui.notification.NotificationContract;

import retrofit2.Call;

import java.nio.channels.spi.SelectorProvider;
import java.util.List;

public class NotificationPresenter implements ReferralNotificationContract.Presenter, NotificationContract.Presenter {

    private static final String TAG = SelectorProvider.class.getSimpleName();
    private NotificationContract.View view;

    public NotificationPresenter(NotificationContract.View view) {
        // Guava's checkNotNull throws NullPointerException with this message for a null view.
        // Registering on the view happens only after that check.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getReferralHistory(long userId) {

    }

    @Override
    public void loadNotifications(long userId, String searchKey) {

    }

    @Override
    public void loadNotifications(int pageNumber, int pageSize) {
        long userId = SessionManager.getSession().getUser().getObjectId();
        // Only the first page shows the progress indicator; for example, page 0 shows it and page
        // 2 does not. Every response or failure still calls hideProgress.
        if (pageNumber == 0){
            view.showProgress();
        }
            NotificationRepository.getNotifications(userId, pageNumber,
                    pageSize, new RepositoryCancellableCallback<NotificationResponse>() {
                        @Override
                        public void onRequestEnque(Call cancellable) {

                        }

                        @Override
                        public void onResponse(NotificationResponse response) {
                            view.hideProgress();
                            // Paging state reaches the view before the items, so it is current
                            // when the new notifications are handled.
                            view.onPaginationConfigChanged(response.getPaginationObject());
                            view.onNotificationReceived(response.getNotifications());
                        }

                        @Override
                        public void onError(String errorMessage) {
                            view.hideProgress();
                            view.onError(errorMessage);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            view.hideProgress();
                            // Any thrown failure is reported as this fixed connectivity message,
                            // and the throwable itself is not passed on.
                            view.onException("Oops! Looks like your internet connection dropped. Please try again.");
                        }
                    });
        }

    public List<CardData> getDummyData() {
        return null;
    }

    @Override
    public void expireNotification(long notificationId) {
        // Unlike paging, expiry always shows progress. The repository's string response goes to
        // onNotificationExpired as it stands.
        view.showProgress();
        NotificationRepository.expireNotification(SessionManager.getSession().getUser().getObjectId(), notificationId, new RepositoryCallback<String>() {
            @Override
            public void onResponse(String response) {
                view.hideProgress();
                view.onNotificationExpired(response);
            }

            @Override
            public void onError(String errorMessage) {
                view.hideProgress();
                view.onError(errorMessage);
            }

            @Override
            public void onException(Throwable throwable) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }
}
