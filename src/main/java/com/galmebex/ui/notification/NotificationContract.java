/*
 * Presenter and view pair for the paged notification list. The presenter loads pages by offset and
 * limit or by id and type, and expires a notification. The view receives card lists, errors and
 * expiry confirmations.
 */
package com.galmebex.ui.notification;

import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.cards.model.CardData;

import java.util.List;

public interface NotificationContract {
    interface Presenter extends BasePresenter {

        void loadNotifications(int offset, int limit);

        void loadNotifications(long id, String type);

        void expireNotification(long notificationId);
    }

    interface View extends PageableBaseView<Presenter> {
        void onNotificationReceived(List<CardData> notifications);
        @Override
        void onError(String message);
        void onNotificationExpired(String message);
    }
}
