/*
 * Posts a ChatFeedback as the request body to the candidates path keyed by the managerId
 * parameter, and reads the reply as a String.
 */
package com.velsalix.core.network.api;

import com.galmebex.core.model.feedback_model.ChatFeedback;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FeedbackAPI {

    @POST("/api/v1/candidates/{managerId}/feedback")
    Call<String> submitFeedback(@Path("managerId") long managerId, @Body ChatFeedback feedback);

}
