package com.galmebex.core.di.module;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

/**
 * Provides the REST client's Gson and OkHttpClient, built as RestClient builds them.
 */
public class RestModule {

    Gson provideGson() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").setLenient().create();
    }

    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder().build();
    }
}
