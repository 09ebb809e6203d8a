/*
 * Builds Retrofit instances that share one setup: lenient Gson with a fixed date pattern and the
 * null-on-empty converter placed ahead of Gson. A default instance for ROOT is created on first
 * use and cached in a static field. getRestClient builds a new, uncached instance for any base URL
 * on each call.
 */
package com.galmebex.core.network;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galmebex.core.util.logs.Logger;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

  /**
   * Public and mutable, but the cached default client keeps the URL it was built with until
   * setDefaultRestClient runs again.
   */
  public static String ROOT="https://accounts.service.example";

    private static Retrofit retrofit;
    private static Gson gson;

    public static void setDefaultRestClient(){
      HttpLoggingInterceptor interceptor = new  HttpLoggingInterceptor();
      interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
      OkHttpClient client = new  OkHttpClient.Builder().addInterceptor(interceptor).build();
            Logger.v("RESTCLIENT", "Jordan Build type[release]");
            gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").setLenient().create();
            // Retrofit asks converter factories in the order they were added, so the null-on-empty
            // wrapper must come before Gson to see bodies first.
            retrofit = new Retrofit.Builder().baseUrl(ROOT).addConverterFactory(new NullOnEmptyConverterFactory()).addConverterFactory(GsonConverterFactory.create(gson)).client(client).build();
    }

    public static Retrofit getDefaultRestClient() {

        if(retrofit!=null) return retrofit;

        setDefaultRestClient();
        return retrofit;
    }


    /**
     * Unlike the default client, this one gets Retrofit's own OkHttp client with no logging
     * interceptor.
     */
    public static Retrofit getRestClient(String baseUrl) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").setLenient().create();
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(new NullOnEmptyConverterFactory()).addConverterFactory(GsonConverterFactory.create(gson)).build();
    }

}
