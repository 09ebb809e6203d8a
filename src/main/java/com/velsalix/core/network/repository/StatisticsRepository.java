/*
 * Fetches a user's statistics asynchronously through the REST client. It turns the Retrofit
 * outcome into one of three RepositoryCallback calls: onResponse with the parsed body, onError
 * with a fixed message on a non-2xx status, or onException when the request itself fails.
 */
package com.velsalix.core.network.repository;

import com.velsalix.core.network.api.StatisticsAPI;
import com.velsalix.ui.stats.Statistics;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatisticsRepository {

    public static void getUser(long userId, final RepositoryCallback<Statistics> callback) {
        RestClient.getDefaultRestClient().create(StatisticsAPI.class).getStatistics(userId).enqueue(
                new Callback<Statistics>() {
                    @Override
                    public void onResponse(Call<Statistics> call, Response<Statistics> response) {
                        // isSuccessful covers any 2xx status, and the body is passed on unchecked,
                        // so the caller may receive null.
                        if (response.isSuccessful())
                            callback.onResponse(response.body());
                        else
                            callback.onError("Failed to get user statistics");
                    }

                    @Override
                    public void onFailure(Call<Statistics> call, Throwable t) {
                        callback.onException(t);
                    }
                });
    }

}
