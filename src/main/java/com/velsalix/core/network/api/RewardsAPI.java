/*
 * Declares the Retrofit endpoints for a candidate's reward points: the stats summary, paged
 * offers, paged earn/burn and burn-only histories, offer purchase and view tracking, plus an email
 * update. Every call is keyed by the candidate id in the path and returns a Call that must be
 * executed or enqueued before anything is sent.
 */
package com.velsalix.core.network.api;

import com.velsalix.ui.rewards.model.ActivityResponse;
import com.velsalix.ui.rewards.model.HistoryResponse;
import com.velsalix.ui.rewards.model.Points;
import com.velsalix.ui.rewards.model.RewardsPOJO;
import com.galmebex.core.model.user_model.User;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.Call;

public interface RewardsAPI {
    /**
     * Same endpoint as StatisticsAPI.getStatistics; here the body is converted into Points
     * instead.
     */
    @GET("/api/v1/candidates/{candidateId}/rewards/stats")
    Call<Points> loadPoints(
            @Path("candidateId") long candidateId);

    @GET("/api/v1/candidates/{candidateId}/rewards/offers")
    Call<RewardsPOJO> loadOffers(
            @Path("candidateId") long candidateId,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize);

    /**
     * Returns both earned and spent points, while candidateHistory reads only the burn entries.
     */
    @GET("/api/v1/candidates/{candidateId}/rewards/points-earn-burn-history")
    Call<ActivityResponse> candidateActivities(@Path("candidateId") long candidateId,
                                               @Query("pageNumber") int pageNumber,
                                               @Query("pageSize") int pageSize);

    @GET("/api/v1/candidates/{candidateId}/rewards/points-burn-history")
    Call<HistoryResponse> candidateHistory(@Path("candidateId") long candidateId,
                                           @Query("pageNumber") int pageNumber,
                                           @Query("pageSize") int pageSize);
    /**
     * Buying an offer is a POST with no body, and the reply is read as a plain String.
     */
    @POST("/api/v1/candidates/{candidateId}/rewards/offers/{offerId}/buy")
    Call<String> redeemOffer(@Path("candidateId") long candidateId,
                             @Path("offerId") long offerId);

    @GET("/api/v1/candidates/{candidateId}/rewards/offers/{offerId}/track-view")
    Call<String> trackView(@Path("candidateId") long candidateId,
                           @Path("offerId") long offerId);

    /**
     * The new email is sent as a query parameter, and the updated User comes back.
     */
    @POST("/api/v1/candidates/{candidateId}/updateemail")
    Call<User> updateCandidateEmail(@Path("candidateId") long candidateId,
                                    @Query("email") String email);

}
