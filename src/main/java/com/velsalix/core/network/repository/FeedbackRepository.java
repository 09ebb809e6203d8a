package com.velsalix.core.network.repository;

import com.velsalix.core.network.api.FeedbackAPI;
import com.galmebex.core.model.feedback_model.ChatFeedback;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackRepository {

    /**
     * Submits feedback for userId. A non-2xx reply passes the HTTP reason phrase to onError, and
     * network or conversion failures go to onException. A successful body may be null.
     */
    public static void submitFeedback(long userId, ChatFeedback feedback,
                                      RepositoryCallback<String> callback) {

        FeedbackAPI api = RestClient.getDefaultRestClient().create(FeedbackAPI.class);
        api.submitFeedback(userId, feedback).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()) callback.onResponse(response.body());
                else callback.onError(response.message());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onException(t);
            }
        });
    }
}
