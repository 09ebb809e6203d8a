/*
 * Loads pages of notifications and expires single notifications, each in one asynchronous call
 * whose outcome goes to a callback. getNotifications also hands the enqueued Call to the caller,
 * so the caller can cancel it, and a cancelled call does not deliver its successful body.
 */
package com.velsalix.core.network.repository;

import com.velsalix.core.network.api.NotificationAPI;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.model.response.NotificationResponse;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.network.repository.RepositoryCancellableCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationRepository {
    private static final String TAG = NotificationRepository.class.getSimpleName();
    public static void getNotifications(long userId, int pageNumber, int pageSize, RepositoryCancellableCallback<NotificationResponse> cb) {
        Call<NotificationResponse> request = RestClient.getDefaultRestClient().create(NotificationAPI.class).getNotifications(userId, pageNumber, pageSize);
        request.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                if (response.isSuccessful()) {
                    // Skips the success callback when the caller has cancelled the Call it
                    // received through onRequestEnque.
                    if(!request.isCanceled())
                        cb.onResponse(response.body());
                } else {
                    // The cancellation check covers only the 2xx branch, so a non-2xx reply
                    // reports this fixed text whether or not the call was cancelled.
                    cb.onError("No notifications found");
                }
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                cb.onException(t);
            }
        });
        // Runs after enqueue, so the caller only ever gets a Call that is already in flight.
        cb.onRequestEnque(request);

    }

    /**
     * Expires one notification. Unlike getNotifications it takes a plain RepositoryCallback, so
     * the Call is never given to the caller.
     */
    public static void expireNotification(long userId, long firebaseId, RepositoryCallback<String> cb) {
        Call<String> request = RestClient.getDefaultRestClient().create(NotificationAPI.class).expireNotification(userId, firebaseId);
        request.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    if(!request.isCanceled())
                        cb.onResponse(response.body());
                } else {
                    cb.onError("No notifications found");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                cb.onException(t);
            }
        });

    }


}
