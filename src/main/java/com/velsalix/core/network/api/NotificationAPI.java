/*
 * Pages a candidate's notifications by page and size query parameters, and expires a single
 * notification by id.
 */
package com.velsalix.core.network.api;

import com.galmebex.core.network.model.response.NotificationResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NotificationAPI {

    @GET("/api/v1/candidates/{candidateId}/notifications")
    Call<NotificationResponse> getNotifications(@Path("candidateId") long candidateId, @Query("page") int page, @Query("size") int size);

    /**
     * Uses the same PUT path as the expireNotification calls in FeedAPI and DoubleOptInAPI.
     */
    @PUT("/api/v1/candidates/{candidateId}/notifications/{notificationId}/expire")
    Call<String> expireNotification(@Path("candidateId") long candidateId, @Path("notificationId") long notificationId);
}
