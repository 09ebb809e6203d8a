/*
 * Declares Retrofit endpoints for candidate accounts: profile fetch and update, signup, device
 * token and notification settings, OTP resend and verify, and referral code checks. Several
 * replies come back as untyped String-to-Object maps that callers must read by key.
 */
package com.velsalix.core.network.api;

import com.galmebex.core.model.user_model.Candidate;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.Call;

import java.util.HashMap;

public interface UserAPI {
    @GET("/api/v1/candidates/{candidateId}")
    Call<Candidate> getCandidateInfo(
            @Path("candidateId") long candidateId);

    @PUT("/api/v1/candidates/{candidateId}/device-token")
    Call<String> subscribeDeviceToken(
            @Path("candidateId") long candidateId,
            @Query("token") String token);

    /**
     * Unlike the other paths here, this one has no leading slash, so Retrofit resolves it against
     * the base URL's path rather than the host root.
     */
    @PUT("api/v1/candidates/{userId}/notification-preference")
    Call<Boolean> updateNotificationPreference(
            @Path("userId") long userId,
            @Query("preference") boolean preference);

    /**
     * The raw map is serialized as the body by the Retrofit converter, and the created Candidate
     * is returned.
     */
    @POST("/api/v1/candidates/signup")
    Call<Candidate> signup(@Body HashMap data);

    /**
     * updateUser and updateCandidate both PUT a full Candidate to the same URL.
     */
    @PUT("/api/v1/candidates/{candidateId}")
    Call<Candidate> updateUser(
            @Path("candidateId") long candidateId, @Body Candidate request);

    @PUT("/api/v1/candidates/{candidateId}/basic-info")
    Call<Boolean> updateUserBasicInfo(
            @Path("candidateId") long candidateId, @Body HashMap data);

    /**
     * The phone number is placed in the path, and Retrofit URL-encodes path values.
     */
    @GET("/api/v1/user/{userID}/resend-otp/{phone}")
    Call<HashMap<String,Object>> resendOTP(
            @Path("userID") long userID,
            @Path("phone") String phone);

    @GET("/api/v1/user/{userID}/otp/{otp}")
    Call<HashMap<String,Object>> verifyOTP(
            @Path("userID") long userID,
            @Path("otp") String otp);

    @PUT("/api/v1/candidates/{candidateId}")
    Call<Candidate> updateCandidate(
            @Path("candidateId") long candidateId,
            @Body Candidate candidate);

    /**
     * Checks the code under /user/; verifyCode below uses GET under /candidates/, and applyCode
     * uses POST on that same path.
     */
    @GET("/api/v1/user/{userid}/referral/{referral}")
    Call<HashMap<String,Object>> applyReferralCode(
            @Path("userid") long userid,
            @Path("referral") String referral);

    @GET("/api/v1/candidates/{userid}/referral/{referral}")
    Call<HashMap<String,Object>> verifyCode(
            @Path("userid") long userid,
            @Path("referral") String referral);

    @POST("/api/v1/candidates/{userid}/referral/{referral}")
    Call<HashMap<String,Object>> applyCode(
            @Path("userid") long userid,
            @Path("referral") String referral);

}
