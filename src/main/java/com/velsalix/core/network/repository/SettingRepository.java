/*
 * Sends the user's notification preference to the server and reports the outcome through a Boolean
 * RepositoryCallback.
 */
package com.velsalix.core.network.repository;

import com.velsalix.core.network.api.UserAPI;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingRepository {

    /**
     * Calls UserAPI.updateNotificationPreference asynchronously with the new checked state.
     */
    public static void updateNotificationPreference(long userId, boolean isChecked, RepositoryCallback<Boolean> cb) {

        Call<Boolean> call = RestClient
                .getDefaultRestClient()
                .create(UserAPI.class)
                .updateNotificationPreference(userId, isChecked);
        call.enqueue(new Callback<Boolean>() {

            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (!response.isSuccessful()){
                    cb.onError("Failed to update notification preference.");
                    return;
                }
                // Passes isSuccessful, which is true on this path, so onResponse always receives
                // true and the server's Boolean body is never read. A refusal reaches the caller
                // only as a non-2xx status through onError.
                cb.onResponse(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

}
