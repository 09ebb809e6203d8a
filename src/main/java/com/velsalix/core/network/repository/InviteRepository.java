/*
 * Sends invitations from userId to the listed user ids in one asynchronous call, and reports the
 * returned Long or the failure through a RepositoryCallback.
 */
package com.velsalix.core.network.repository;

import com.velsalix.core.network.api.InviteAPI;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class InviteRepository {

    public static void sendInvites(long userId, List<Long> userIds, RepositoryCallback<Long> callback) {
        InviteAPI api = RestClient.getDefaultRestClient().create(InviteAPI.class);
        api.sendInvite(userId, userIds).enqueue(new Callback<Long>() {
            @Override
            public void onResponse(Call<Long> call, Response<Long> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(response.body());
                } else {
                    // Every non-2xx status is reported with this fixed text, so the server's
                    // status code and reason phrase do not reach the caller.
                    callback.onError("No invite sent");
                }
            }

            @Override
            public void onFailure(Call<Long> call, Throwable t) {
                callback.onException(t);
            }
        });
    }
}
