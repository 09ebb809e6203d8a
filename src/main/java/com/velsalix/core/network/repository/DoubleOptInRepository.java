/*
 * Wraps the double opt-in endpoints in static methods. Each method builds an API proxy from the
 * default REST client, enqueues one asynchronous call and routes the outcome into a
 * RepositoryCallback. A 2xx reply hands the possibly null body to onResponse, any other HTTP
 * status goes to onError, and a network or conversion failure goes to onException. approveReferral
 * and declineReferal first read a referredTo field from a JSON string and send a flag derived from
 * it with the request. No state is shared between calls, so the methods can be called in any
 * order.
 */
package com.velsalix.core.network.repository;

import com.velsalix.core.network.api.DoubleOptInAPI;
import com.velsalix.core.network.api.UserAPI;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DoubleOptInRepository {
    /**
     * Looks up the candidate with the given id and delivers the parsed Candidate, which is null
     * when a 2xx reply has no body.
     */
    public static void getCandidatePostDetails(long id, RepositoryCallback<Candidate> callback) {
        UserAPI userAPI = RestClient.getDefaultRestClient().create(UserAPI.class);
        userAPI.getCandidateInfo(id).enqueue(new Callback<Candidate>() {
            @Override
            public void onResponse(Call<Candidate> call, Response<Candidate> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(response.body());

                } else {
                    // The HTTP reason phrase is passed on instead of a fixed message.
                    callback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<Candidate> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    public static void approveReferral(long refferedId, Long referredById, long userId, String usermessage, String data, RepositoryCallback<HashMap<String, Object>> callback) {
        DoubleOptInAPI api = RestClient.getDefaultRestClient().create(DoubleOptInAPI.class);
        // Starts as false, so a data string that does not parse, or one without a referredTo key,
        // still sends the request with the flag off.
        boolean checkIsReferredToYourself = false;
        try {
            JSONObject responseJson = new JSONObject(data);
            String referredTo = responseJson.getString("referredTo");
            // Any referredTo other than "0", compared ignoring case, sets the flag: "0" gives
            // false and "42" gives true.
            checkIsReferredToYourself = !referredTo.equalsIgnoreCase("0");

        } catch (JSONException e) {
            // The parse error is only printed, and the approval request below is sent either way.
            e.printStackTrace();
        }
        api.approveReferal(refferedId, referredById, userId, usermessage, checkIsReferredToYourself).enqueue(new Callback<HashMap<String, Object>>() {


            @Override
            public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(response.body());
                } else {
                    callback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    public static void declineReferal(long userId, long firebaseId, String where, long senderId, String message, String data, RepositoryCallback<HashMap<String, Object>> callback) {
        DoubleOptInAPI api = RestClient.getDefaultRestClient().create(DoubleOptInAPI.class);
        // Derived exactly as in approveReferral, so both calls send the same flag for the same
        // data string.
        boolean checkIsReferredToYourself = false;
        try {
            JSONObject responseJson = new JSONObject(data);
            String referredTo = responseJson.getString("referredTo");
            checkIsReferredToYourself = !referredTo.equalsIgnoreCase("0");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.declineReferal(userId, firebaseId, where, senderId, message, checkIsReferredToYourself).enqueue(new Callback<HashMap<String, Object>>() {

            @Override
            public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(response.body());
                } else {
                    callback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
                callback.onException(t);
            }
        });
    }


    public static void expireNotification(long userId, long firebaseId, RepositoryCallback<String> cb) {
        Call<String> request = RestClient.getDefaultRestClient().create(DoubleOptInAPI.class).expireNotification(userId, firebaseId);
        request.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // Checks the same Call that was enqueued; if it has been cancelled, the body
                    // is dropped and no callback fires on this branch.
                    if (!request.isCanceled())
                        cb.onResponse(response.body());
                } else {
                    // Any non-2xx status reports this fixed text, while the other methods here
                    // pass on the HTTP reason phrase.
                    cb.onError("No notifications found");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                cb.onException(t);
            }
        });
    }
}
