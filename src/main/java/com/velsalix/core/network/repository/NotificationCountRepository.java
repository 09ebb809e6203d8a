/*
 * Reads the unread notification count for a user in one asynchronous call and hands the Integer
 * result, or the failure, to a RepositoryCallback.
 */
package com.velsalix.core.network.repository;

import com.velsalix.core.network.api.NotificationCountAPI;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationCountRepository {

    public static void getUnreadNotificationCount(long userId, RepositoryCallback<Integer> callback) {
        NotificationCountAPI api = RestClient.getDefaultRestClient().create(NotificationCountAPI.class);
        api.getNotificationCount(userId).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    // The body is a boxed Integer and is null on a 2xx reply with no body, so
                    // callers must check it before unboxing.
                    callback.onResponse(response.body());
                } else {
                    callback.onError("Failed to get user statistics");

                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                callback.onException(t);
            }
        });
    }
}
