/*
 * Retrofit interface for the user and candidate endpoints: mobile sign-in, OTP resend and check,
 * referral codes, and candidate fetch and updates. Each method returns an unexecuted Call; @Path
 * arguments fill the URL placeholders and @Body objects are serialized by the converter configured
 * on the Retrofit instance.
 */
package com.velsalix.repository.api;

import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.network.model.request.UserBasicInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import java.util.HashMap;

public interface UserAPI {
    @POST("/api/v1/user")
    Call<HashMap<String,Object>> authenticateMobile(@Body HashMap codedCredentials);

    @PUT("/api/v1/candidates/{candidateId}")
    Call<Candidate> updateCandidate(@Path("candidateId") long userId, @Body Candidate candidate);

    /**
     * Retrofit binds arguments by annotation, so the body coming before the path id is fine.
     */
    @POST("/api/v1/user/{userID}")
    Call<HashMap<String,Object>> updateUser(@Body HashMap codedCredentials, @Path("userID") long userId);

    @GET("/api/v1/user/{userid}/referral/{referral}")
    Call<HashMap<String,Object>> applyReferralCode(@Path("userid") long userId, @Path("referral") String referralCode);

    /**
     * The path keeps its trailing slash after "resendotp".
     */
    @GET("/api/v1/user/{phone}/resendotp/")
    Call<HashMap<String,Object>> resendOTP(@Path("phone") String phone);

    /**
     * The argument named phone fills the {userID} segment.
     */
    @GET("/api/v1/user/{userID}/otp/{otp}")
    Call<HashMap<String,Object>> verifyOTP(@Path("userID") long phone, @Path("otp") String otp);

    @GET("/api/v1/candidates/{candidateId}")
    Call<Candidate> getCandidateDetails(@Path("candidateId") long candidateId);

    @PUT("/api/v1/candidates/{candidateId}/basic-info")
    Call<Boolean> updateUserBasicInfo(@Path("candidateId") long candidateId, @Body UserBasicInfo userBasicInfo);
}
