/*
 * Reads a user's unread notification count as a single Integer reply body.
 */
package com.velsalix.core.network.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface NotificationCountAPI {
    @GET("/api/v1/candidates/{userId}/notifications/unread")
    Call<Integer> getNotificationCount(@Path("userId") long userId);
}
