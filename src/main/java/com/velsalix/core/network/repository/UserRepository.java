/*
 * Wraps the account endpoints of UserAPI as static calls that enqueue a Retrofit request and
 * report back through a RepositoryCallback: signup, OTP checks, referral codes, profile reads and
 * updates, and device-token registration. Each method builds a fresh API proxy from the default
 * REST client, so no state is shared between calls. Every outcome goes to one of onResponse,
 * onError or onException, and onFailure always maps to onException. The Boolean OTP and referral
 * calls ignore the response body and give status 404 its own message.
 */
package com.velsalix.core.network.repository;

import android.util.Log;

import com.velsalix.core.network.api.UserAPI;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class UserRepository {

    /**
     * Log tag used only by signup's response logging.
     */
    private static final String TAG = UserRepository.class.getSimpleName();

    public static void signup(String mobile,final RepositoryCallback<Candidate> callback){

        UserAPI userAPI = RestClient.getDefaultRestClient().create(UserAPI.class);
        // The request body is sent as a map, so these keys are the exact field names the server
        // receives.
        final HashMap<String,Object> params = new HashMap<>();
        // Long.parseLong throws NumberFormatException here, before anything is enqueued, when
        // mobile holds spaces or other non-digits; a leading plus sign is accepted, and
        // "9876543210" is sent as the number 9876543210.
        params.put("phone",Long.parseLong(mobile));
        params.put("deviceFrom","Android");
        userAPI.signup(params).enqueue(
                new Callback<Candidate>() {
                    @Override
                    public void onResponse(Call<Candidate> call, Response<Candidate> response) {
                        // Logs the raw response, including its status, before success is decided.
                        Log.v(TAG, "Alex response[" + response.toString() + "]");
                        // Success passes the parsed Candidate, which may be null; any other status
                        // passes the HTTP status message from the response rather than a fixed
                        // text.
                        if (response.isSuccessful())
                            callback.onResponse(response.body());
                        else
                            callback.onError(response.message());
                    }

                    @Override
                    public void onFailure(Call<Candidate> call, Throwable t) {
                        callback.onException(t);
                    }
                });
    }

    /**
     * Confirms the OTP for a candidate; any 2xx status yields true whatever the body holds, and
     * this method never reports false.
     */
    public static void verifyOTP(long candidateId,String otp,final RepositoryCallback<Boolean> callback){
        UserAPI userAPI = RestClient.getDefaultRestClient().create(UserAPI.class);
        userAPI.verifyOTP(candidateId,otp).enqueue(
                new Callback<HashMap<String, Object>>() {
                    @Override
                    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
                        if (response.isSuccessful())
                            callback.onResponse(true);
                        else if(!response.isSuccessful() && response.code()==404) {
                            callback.onError("OTP does not match with sent OTP");
                        }else
                            callback.onError("Oops! Looks like your internet connection dropped. Please try again.");
                    }

                    @Override
                    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
                        // Transport and conversion failures reach the caller as the raw Throwable,
                        // with no message mapping.
                        callback.onException(t);
                    }
                });
    }

    /**
     * Asks the server to send the OTP again to the given mobile, using the same status mapping as
     * verifyOTP, with 404 read as a rejected number.
     */
    public static void resendOTP(long candidateId,String mobile,final RepositoryCallback<Boolean> callback){
        UserAPI userAPI = RestClient.getDefaultRestClient().create(UserAPI.class);
        userAPI.resendOTP(candidateId,mobile).enqueue(
                new Callback<HashMap<String, Object>>() {
                    @Override
                    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
                        if (response.isSuccessful())
                            callback.onResponse(true);
                        else if(!response.isSuccessful() && response.code()==404) {
                            callback.onError("OTP not sent. Invalid mobile numer.");
                        }else
                            callback.onError("Oops! Looks like your internet connection dropped. Please try again.");
                    }

                    @Override
                    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
                        callback.onException(t);
                    }
                });
    }

    /**
     * Checks a referral code without applying it; 404 means the code was refused, and the text
     * matches applyReferralCode's, so the user sees the same message from either call.
     */
    public static void verifyReferralCode(long candidateId,String code,final RepositoryCallback<Boolean> callback){
        UserAPI userAPI = RestClient.getDefaultRestClient().create(UserAPI.class);
        userAPI.verifyCode(candidateId,code).enqueue(
                new Callback<HashMap<String, Object>>() {
                    @Override
                    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
                        if (response.isSuccessful())
                            callback.onResponse(true);
                        else if(!response.isSuccessful() && response.code()==404) {
                            callback.onError("Referral code not applied.");
                        }else
                            callback.onError("Oops! Looks like your internet connection dropped. Please try again.");
                    }

                    @Override
                    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
                        callback.onException(t);
                    }
                });
    }

    /**
     * Handled exactly like verifyReferralCode, but calls UserAPI.applyCode.
     */
    public static void applyReferralCode(long candidateId,String code,final RepositoryCallback<Boolean> callback){
        UserAPI userAPI = RestClient.getDefaultRestClient().create(UserAPI.class);
        userAPI.applyCode(candidateId,code).enqueue(
                new Callback<HashMap<String, Object>>() {
                    @Override
                    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
                        if (response.isSuccessful())
                            callback.onResponse(true);
                        else if(!response.isSuccessful() && response.code()==404) {
                            callback.onError("Referral code not applied.");
                        }else
                            callback.onError("Oops! Looks like your internet connection dropped. Please try again.");
                    }

                    @Override
                    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
                        callback.onException(t);
                    }
                });
    }

    /**
     * Sends a partial profile update as a raw map; the server's Boolean body is forwarded as is,
     * so a 2xx status can still deliver true, false or null.
     */
    public static void updateUserBasicInfo(long userId, HashMap params, final RepositoryCallback<Boolean> callback) {
        RestClient.getDefaultRestClient().create(UserAPI.class).updateUserBasicInfo(userId,params).enqueue(
                new Callback<Boolean>() {
                    @Override
                    public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                        if (response.isSuccessful())
                            callback.onResponse(response.body());
                        else
                            callback.onError("Failed to update basic information");
                    }

                    @Override
                    public void onFailure(Call<Boolean> call, Throwable t) {
                        callback.onException(t);
                    }
                });
    }


    /**
     * Loads the full Candidate record; it shares its name with StatisticsRepository.getUser but
     * returns profile data, not statistics.
     */
    public static void getUser(long userId, final RepositoryCallback<Candidate> callback) {
        RestClient.getDefaultRestClient().create(UserAPI.class).getCandidateInfo(userId).enqueue(
                new Callback<Candidate>() {
                    @Override
                    public void onResponse(Call<Candidate> call, Response<Candidate> response) {
                        if (response.isSuccessful())
                            callback.onResponse(response.body());
                        else
                            callback.onError("Failed to get user");
                    }

                    @Override
                    public void onFailure(Call<Candidate> call, Throwable t) {
                        callback.onException(t);
                    }
                });
    }

    /**
     * Sends the whole Candidate and returns the Candidate from the response body, not the object
     * that was passed in.
     */
    public static void updateUser(long userId, Candidate user,final RepositoryCallback<Candidate> callback){
        RestClient.getDefaultRestClient().create(UserAPI.class).updateUser(userId,user).enqueue(new Callback<Candidate>() {
            @Override
            public void onResponse(Call<Candidate> call, Response<Candidate> response) {
                if(response.isSuccessful()){
                    callback.onResponse(response.body());
                }else
                    callback.onError("Failed to update user");
            }

            @Override
            public void onFailure(Call<Candidate> call, Throwable t) {
                callback.onException(t);
            }
        });
    }


    /**
     * Registers a push device token for the user and forwards the server's String body.
     */
    public static void subscribeDeviceToken(long userId, String deviceToken, final RepositoryCallback<String> callback) {
        RestClient.getDefaultRestClient().create(UserAPI.class).subscribeDeviceToken(userId,deviceToken).enqueue(
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful())
                            callback.onResponse(response.body());
                        else
                            callback.onError("Failed to subscribe device token");
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        callback.onException(t);
                    }
                });
    }


}
