/*
 * Retrofit interface with a single GET of the app configuration at /api/v1/configuration.
 */
package com.velsalix.ui.signup;

import com.galmebex.core.model.user_model.Configuration;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ConfigAPI
{

    @GET("/api/v1/configuration")
    Call<Configuration> getConfiguration();


}
