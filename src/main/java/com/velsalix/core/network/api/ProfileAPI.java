/*
 * Retrofit calls for the user's own profile, viewers and network lists, and for the same views of
 * another user's profile and network. Every method returns a raw HashMap, so field names and value
 * types come from the reply and the configured converter, not from a model class.
 */
package com.velsalix.core.network.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import java.util.HashMap;

public interface ProfileAPI {

    @GET("/api/v1/candidates/{candidateId}/my-profile")
    Call<HashMap> getMyProfile(@Path("candidateId") long candidateId);

    /**
     * The contact calls put both userId and contactUserId in the path, while the my- calls take a
     * single id.
     */
    @GET("/api/v1/candidates/{userId}/users/{contactUserID}/profile")
    Call<HashMap> getContactProfile(@Path("userId") long userId, @Path("contactUserID") long contactUserId);

    @GET("/api/v1/candidates/{userId}/users/{contactUserID}/network-seeking-job")
    Call<HashMap> getContactNetworkJobSeeking(@Path("userId") long userId, @Path("contactUserID") long contactUserId);

    @GET("/api/v1/candidates/{userId}/users/{contactUserID}/network-hiring")
    Call<HashMap> getContactNetworkHiring(@Path("userId") long userId, @Path("contactUserID") long contactUserId);

    @GET("/api/v1/candidates/{userId}/users/{contactUserID}/network-referring")
    Call<HashMap> getContactNetworkReferring(@Path("userId") long userId, @Path("contactUserID") long contactUserId);

    /**
     * These two bind the candidateId placeholder from a parameter named userId.
     */
    @GET("/api/v1/candidates/{candidateId}/my-profile-all")
    Call<HashMap> getMyProfileAll(@Path("candidateId") long userId);

    @GET("/api/v1/candidates/{candidateId}/my-viewers")
    Call<HashMap> getMyProfileViews(@Path("candidateId") long userId);

    @GET("/api/v1/candidates/{candidateId}/my-network-seeking-job")
    Call<HashMap> getNetworkJobSeeking(@Path("candidateId") long candidateId);

    @GET("/api/v1/candidates/{candidateId}/my-network-hiring")
    Call<HashMap> getMyNetworkHiring(@Path("candidateId") long candidateId);

    @GET("/api/v1/candidates/{candidateId}/my-network-referring")
    Call<HashMap> getMyNetworkReferring(@Path("candidateId") long candidateId);

}
