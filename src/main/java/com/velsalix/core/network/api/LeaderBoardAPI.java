/*
 * Fetches one page of the user's contact leaderboard; only pageNumber is sent, with no page size.
 */
package com.velsalix.core.network.api;

import com.velsalix.core.network.model.response.LeaderBoardResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LeaderBoardAPI {

    @GET("/api/v1/candidates/{userId}/contacts/leaderboard")
    Call<LeaderBoardResponse> getleaderBoardList(@Path("userId") long userId, @Query("pageNumber") int pageNumber);
}
