/*
 * Fetches the configuration record asynchronously through ConfigAPI and maps the Retrofit outcome
 * onto the three RepositoryCallback paths: data, server error, or transport failure.
 */
package com.galmebex.ui.home;

import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.logs.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfigRepository {

    private static final String TAG = ConfigRepository.class.getSimpleName();

    /**
     * Builds a fresh ConfigAPI proxy from the default rest client on each call and returns at
     * once; the callback fires later, from enqueue.
     */
    public static void getConfigurationRecord(final RepositoryCallback<Configuration> callback) {
        Call<Configuration> call = RestClient.getDefaultRestClient().create(ConfigAPI.class).getConfiguration();
        call.enqueue(new Callback<Configuration>() {
            @Override
            public void onResponse(Call<Configuration> call, Response<Configuration> response) {
                Logger.v(TAG, "Alex config received[" + response.body() + "]");
                // A non-2xx status sends a fixed message instead of the server's error body. A 2xx
                // response with an empty body passes null on.
                if (response.isSuccessful()) {
                    callback.onResponse(response.body());
                } else {
                    callback.onError("Configuration not found");
                }
            }

            @Override
            public void onFailure(Call<Configuration> call, Throwable t) {
                callback.onException(t);
            }
        });
    }
}
