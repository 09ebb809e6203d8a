/*
 * Wraps four AVNetworkAPI calls in static helpers that return at once. Each builds the API proxy
 * from the default RestClient and enqueues the call asynchronously. The result reaches the caller
 * only through the RepositoryCallback, on one of three paths: onResponse with the decoded body for
 * a 2xx status, onError with a fixed message for any other status, or onException with the
 * Throwable when the request fails outright. No state is kept between calls, so they can be made
 * in any order.
 */
package com.velsalix.core.network.repository;

import com.velsalix.core.network.api.AVNetworkAPI;
import com.velsalix.core.network.model.response.MyJobPostsResponse;
import com.galmebex.core.model.user_model.AVNBuyInfo;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AVNRepository {

    /**
     * pageNumber and pageSize go to the server unchanged; nothing here checks that they are in
     * range.
     */
    public static void getJobPost(long userId, int pageNumber, int pageSize, final RepositoryCallback<MyJobPostsResponse> cb){
        AVNetworkAPI api = RestClient.getDefaultRestClient().create(AVNetworkAPI.class);
        Call<MyJobPostsResponse> request = api.getJobPost(userId, pageNumber, pageSize);
        request.enqueue(new Callback<MyJobPostsResponse>() {
            @Override
            public void onResponse(Call<MyJobPostsResponse> call, Response<MyJobPostsResponse> response) {
                if (response.isSuccessful()) {
                    // The body is printed through Utils.sout before it is handed on.
                    Utils.sout("AVNRepository:: Response : " + response.body().toString());
                    cb.onResponse(response.body());
                }
                else {
                    // Every non-2xx status, for example 404 or 500, maps to this one message, so
                    // the caller never sees the status code.
                    cb.onError("No previous jobs found");
                }
            }

            @Override
            public void onFailure(Call<MyJobPostsResponse> call, Throwable t) {
                // Reached when Retrofit gets no usable response, such as a network error or a body
                // that cannot be converted; the Throwable is passed on untouched.
                cb.onException(t);
            }
        });
    }

    /**
     * Delivers the server's Candidate as it is; no field of it is examined here.
     */
    public static void isPremiumUser(long userId, RepositoryCallback<Candidate> cb){
        AVNetworkAPI api = RestClient.getDefaultRestClient().create(AVNetworkAPI.class);
        Call<Candidate> request = api.isPremium(userId);
        request.enqueue(new Callback<Candidate>() {
            @Override
            public void onResponse(Call<Candidate> call, Response<Candidate> response) {
                if (response.isSuccessful()) {
                    cb.onResponse(response.body());
                }
                else {
                    cb.onError("Failed to get isPremiumUser");
                }
            }

            @Override
            public void onFailure(Call<Candidate> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /**
     * Same flow as isPremiumUser but on the free-trial endpoint; the Candidate body is handed on
     * without inspection.
     */
    public static void avnFreeTrial(long userId, RepositoryCallback<Candidate> cb){
        AVNetworkAPI api = RestClient.getDefaultRestClient().create(AVNetworkAPI.class);
        Call<Candidate> request = api.avnFreeTrial(userId);
        request.enqueue(new Callback<Candidate>() {
            @Override
            public void onResponse(Call<Candidate> call, Response<Candidate> response) {
                if (response.isSuccessful()) {
                    cb.onResponse(response.body());
                }
                else {
                    cb.onError("Failed to get avnFreeTrial");
                }
            }

            @Override
            public void onFailure(Call<Candidate> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /**
     * plan is forwarded unchecked together with userId, and the AVNBuyInfo body is passed through
     * unchanged.
     */
    public static void avnBuy(long userId, int plan, RepositoryCallback<AVNBuyInfo> cb){
        AVNetworkAPI api = RestClient.getDefaultRestClient().create(AVNetworkAPI.class);
        Call<AVNBuyInfo> request = api.avnBuy(userId, plan);
        request.enqueue(new Callback<AVNBuyInfo>() {
            @Override
            public void onResponse(Call<AVNBuyInfo> call, Response<AVNBuyInfo> response) {
                if (response.isSuccessful()) {
                    cb.onResponse(response.body());
                }
                else {
                    cb.onError("Failed to get avnBuy");
                }
            }

            @Override
            public void onFailure(Call<AVNBuyInfo> call, Throwable t) {
                cb.onException(t);
            }
        });
    }
}
