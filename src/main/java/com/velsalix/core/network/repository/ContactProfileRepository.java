/*
 * Fetches a contact's profile by application id and reports profile views. Each is one
 * asynchronous ContactAPI call whose outcome goes to the callback's onResponse, onError or
 * onException.
 */
package com.velsalix.core.network.repository;

import com.velsalix.core.network.api.ContactAPI;
import com.velsalix.core.network.model.response.ContactProfileResponse;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactProfileRepository {

    /**
     * The body is decoded as a ContactProfileResponse, so callers get all the Candidate fields it
     * inherits.
     */
    public static void getContactProfile(long applicationId, final RepositoryCallback<ContactProfileResponse> cb){
        ContactAPI api = RestClient.getDefaultRestClient().create(ContactAPI.class);
        Call<ContactProfileResponse> request = api.getContactsProfile(applicationId);
        request.enqueue(new Callback<ContactProfileResponse>() {
            @Override
            public void onResponse(Call<ContactProfileResponse> call, Response<ContactProfileResponse> response) {
                if (response.isSuccessful()) {
                    cb.onResponse(response.body());
                }
                else {
                    cb.onError("Failed to get profile");
                }
            }

            @Override
            public void onFailure(Call<ContactProfileResponse> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /**
     * referAppId is sent before userId, and the String reply is passed on unchanged. Any non-2xx
     * status reports the same text as a failed profile load, so the two cannot be told apart by
     * message.
     */
    public static void trackView(long referAppId, long userId, final RepositoryCallback<String> cb){
        ContactAPI api = RestClient.getDefaultRestClient().create(ContactAPI.class);
        Call<String> request = api.trackView(referAppId,userId);
        request.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    cb.onResponse(response.body());
                }
                else {
                    cb.onError("Failed to get profile");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                cb.onException(t);
            }
        });
    }
}
