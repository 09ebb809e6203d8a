/*
 * Fetches one page of the leaderboard for userId in a single asynchronous call. The body goes to
 * onResponse on a 2xx reply, a fixed message goes to onError otherwise, and transport failures go
 * to onException.
 */
package com.velsalix.core.network.repository;

import com.velsalix.core.network.api.LeaderBoardAPI;
import com.velsalix.core.network.model.response.LeaderBoardResponse;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderBoardRepository {
    /**
     * Only a page number is sent from here and no page size, so how many entries a page holds is
     * decided on the API side.
     */
    public static void getLeaderBoardList(long userId, int pageNumber, RepositoryCallback<LeaderBoardResponse> onCompleteCallback) {
        LeaderBoardAPI api = RestClient.getDefaultRestClient().create(LeaderBoardAPI.class);
        api.getleaderBoardList(userId, pageNumber).enqueue(new Callback<LeaderBoardResponse>() {
            @Override
            public void onResponse(Call<LeaderBoardResponse> call, Response<LeaderBoardResponse> response) {
                if (response.isSuccessful()) {
                    onCompleteCallback.onResponse(response.body());
                } else {
                    onCompleteCallback.onError("No leaderboard list found");
                }
            }

            @Override
            public void onFailure(Call<LeaderBoardResponse> call, Throwable t) {
                onCompleteCallback.onException(t);
            }
        });
    }
}
