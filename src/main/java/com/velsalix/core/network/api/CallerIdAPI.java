/*
 * Looks up caller details by phone: dialer, receiver and an integer status go as query parameters,
 * and the reply is read into a CallerByPhone.
 */
package com.velsalix.core.network.api;

import com.galmebex.core.model.user_model.CallerByPhone;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CallerIdAPI {

    @GET("/api/v1/user/by-phone")
    Call<CallerByPhone> getCallerIdInfo(@Query("dialer") String dialer, @Query("receiver") String receiver, @Query("status") int status);
}
