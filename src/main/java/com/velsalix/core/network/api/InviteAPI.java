/*
 * Sends invites for a list of contact ids, each as a repeated contactIds query parameter, and
 * reads a Long back.
 */
package com.velsalix.core.network.api;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface InviteAPI {

    @POST("/api/v1/candidates/{userId}/contacts/invites")
    Call<Long> sendInvite(@Path("userId") long userId, @Query("contactIds") List<Long> contactIDs);
}
