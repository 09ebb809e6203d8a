/*
 * Single Retrofit endpoint that reads a candidate's reward stats into a Statistics object;
 * RewardsAPI.loadPoints calls the same path.
 */
package com.velsalix.core.network.api;

import com.velsalix.ui.stats.Statistics;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.Call;

public interface StatisticsAPI {
    @GET("/api/v1/candidates/{candidateId}/rewards/stats")
    Call<Statistics> getStatistics(@Path("candidateId") long candidateId);
}
