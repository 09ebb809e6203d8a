/*
 * Fetches the configuration asynchronously through Retrofit on the default rest client and maps
 * the outcome onto a RepositoryCallback. A 2xx response delivers its body. A non-2xx response
 * becomes the error "Configuration not found". A transport failure is passed on as an exception.
 */
package com.velsalix.ui.signup;

import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.logs.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfigRepository
{

    private static final String TAG = ConfigRepository.class.getSimpleName();


    public static void getConfigurationRecord(final RepositoryCallback<Configuration> callback)
    {
        // A new ConfigAPI proxy is created on every call.
        ConfigAPI configAPI = RestClient.getDefaultRestClient().create(ConfigAPI.class);

        Logger.v(TAG, "Alex accessKey getConfigurationRecord");

        Call<Configuration> call = configAPI.getConfiguration();

        call.enqueue(new Callback<Configuration>()
        {
            @Override
            public void onResponse(Call<Configuration> call, Response<Configuration> response)
            {
                // The body is logged before the success check, so a non-2xx response logs null.
                Logger.v(TAG, "Alex config received[" + response.body() + "]");
                if(response.isSuccessful())
                {
                    // A successful response with an empty body hands null to the callback.
                    callback.onResponse(response.body());
                }
                else
                {
                    callback.onError("Configuration not found");
                }

            }

            @Override
            public void onFailure(Call<Configuration> call, Throwable t)
            {
                callback.onException(t);
            }
        });
    }
}
