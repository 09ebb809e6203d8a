/*
 * Static helpers that load reward points and paged lists of offers, activities and history, and
 * that post offer redemptions, offer views and an email change. Each method gets a RewardsAPI from
 * the default RestClient, enqueues one Call and reports back through a RepositoryCallback. The
 * body of a 2xx reply goes to onResponse, a fixed message for any other status goes to onError,
 * and network or decode failures go to onException. The paged loaders pass page and pageSize
 * straight through, so page numbering follows the server. Nothing is cached between calls, so
 * every invocation makes a fresh request.
 */
package com.velsalix.core.network.repository;

import com.velsalix.core.network.api.RewardsAPI;
import com.velsalix.ui.rewards.model.ActivityResponse;
import com.velsalix.ui.rewards.model.HistoryResponse;
import com.velsalix.ui.rewards.model.Points;
import com.velsalix.ui.rewards.model.RewardsPOJO;
import com.galmebex.core.model.user_model.User;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardsRepository {

    /**
     * Loads the points summary for userId as a Points object. A null body from an empty 2xx reply
     * is forwarded as is.
     */
    public static void loadPoints(long userId,final RepositoryCallback<Points> callback) {
        Call<Points> call = RestClient.getDefaultRestClient()
                .create(RewardsAPI.class)
                .loadPoints(userId);
        call.enqueue(new Callback<Points>() {
            @Override
            public void onResponse(Call<Points> call, Response<Points> response) {
                if (!response.isSuccessful()) {
                    callback.onError("No points data found");
                    return;
                }

                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<Points> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Loads one page of offers. The caller keeps the page number and sends the next value for
     * more, for example page 1 and then 2 with the same pageSize.
     */
    public static void loadOffers(long userId,int page,int pageSize,final RepositoryCallback<RewardsPOJO> callback) {
        Call<RewardsPOJO> call = RestClient.getDefaultRestClient()
                .create(RewardsAPI.class)
                .loadOffers(userId,page,pageSize);
        call.enqueue(new Callback<RewardsPOJO>() {
            @Override
            public void onResponse(Call<RewardsPOJO> call, Response<RewardsPOJO> response) {
                if (!response.isSuccessful()) {
                    callback.onError("No offers found");
                    return;
                }
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<RewardsPOJO> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Redeems offerId for userId. The String reply is passed through unchanged, and a refused
     * redemption only shows up as a non-2xx status that turns into the fixed onError message.
     */
    public static void redeemOffer(long userId,long offerId,final RepositoryCallback<String> callback) {
        Call<String> call = RestClient.getDefaultRestClient()
                .create(RewardsAPI.class)
                .redeemOffer(userId,offerId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    callback.onError("No offers found");
                    return;
                }
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Fetches one page of activities through candidateActivities, with page and pageSize forwarded
     * unchanged.
     */
    public static void getActivities(long userId,int page,int pageSize,RepositoryCallback<ActivityResponse> callback){
        Call<ActivityResponse> call = RestClient.getDefaultRestClient()
                .create(RewardsAPI.class)
                .candidateActivities(userId,page,pageSize);
        call.enqueue(new Callback<ActivityResponse>() {
            @Override
            public void onResponse(Call<ActivityResponse> call, Response<ActivityResponse> response) {
                if (!response.isSuccessful()) {
                    callback.onError("No Activities found");
                    return;
                }

                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<ActivityResponse> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Fetches one page of history through candidateHistory. Routing and error text are the same as
     * in getActivities.
     */
    public static void getHistory(long userId,int page,int pageSize,final RepositoryCallback<HistoryResponse> callback){
        Call<HistoryResponse> call = RestClient.getDefaultRestClient()
                .create(RewardsAPI.class)
                .candidateHistory(userId,page,pageSize);
        call.enqueue(new Callback<HistoryResponse>() {
            @Override
            public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                if (!response.isSuccessful()) {
                    callback.onError("No Activities found");
                    return;
                }

                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<HistoryResponse> call, Throwable t) {
                callback.onException(t);
            }
        });
    }
    /**
     * Reports through trackView that userId viewed offerId. Callers that only record the view can
     * ignore the returned String.
     */
    public static void offerViewed(long userId,long offerId,final RepositoryCallback<String> callback){
        Call<String> call = RestClient.getDefaultRestClient()
                .create(RewardsAPI.class)
                .trackView(userId,offerId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    callback.onError("Error tracking view");
                    return;
                }

                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
               callback.onException(t);
            }
        });
    }

    /**
     * Sends the new email and returns the User the server replies with. The email string is not
     * checked here, so any validation happens in the caller or on the server.
     */
    public static void updateCandidateEmail(long userId,String email,RepositoryCallback<User> callback){
        Call<User> call = RestClient.getDefaultRestClient()
                .create(RewardsAPI.class)
                .updateCandidateEmail(userId,email);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (!response.isSuccessful()) {
                    callback.onError("Email not updated");
                    return;
                }
                callback.onResponse(response.body());
            }
            @Override
            public void onFailure(Call<User> call, Throwable t) {
                callback.onException(t);
            }
        });
    }
}
