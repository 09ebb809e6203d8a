/*
 * Retrofit interface whose single GET call fetches the app Configuration from the server.
 */
package com.galmebex.ui.home;

import com.galmebex.core.model.user_model.Configuration;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ConfigAPI {

    @GET("/api/v1/configuration")
    Call<Configuration> getConfiguration();

}
