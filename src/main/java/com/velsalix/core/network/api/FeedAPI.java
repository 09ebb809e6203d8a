/*
 * Retrofit calls behind the candidate feed. They page feed entries, look up a job post
 * application, and read the candidate's recorded response to a job post or job request. They also
 * expire a notification and load candidate info, referral history, reward points and the active
 * job request count.
 */
package com.velsalix.core.network.api;

import com.velsalix.ui.feed.model.FeedResponse;
import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.velsalix.ui.rewards.model.Points;
import com.galmebex.core.model.card_models.FeedActionEnum;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.user_model.Candidate;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FeedAPI {

    @GET("/api/v1/candidates/{candidateId}/feed")
    Call<FeedResponse> getFeeds(@Path("candidateId") long candidateId, @Query("page") int page, @Query("size") int size);

    /**
     * The applicationId placeholder is filled from the parameter named postId.
     */
    @GET("/api/v1/candidates/{candidateId}/job-posts/{applicationId}/application")
    Call<JobPostApplication> getObjectId(@Path("candidateId") long candidateId, @Path("applicationId") long postId);

    /**
     * These ids are Strings, so any text is placed into the path, URL-encoded by Retrofit. The
     * reply is parsed into a FeedActionEnum constant.
     */
    @GET("/api/v1/candidates/{candidateId}/job-posts/{jobPostId}/response")
    Call<FeedActionEnum> getJobPostActionStatus(@Path("candidateId") long candidateId, @Path("jobPostId") String jobPostId);

    @GET("/api/v1/candidates/{candidateId}/job-requests/{jobRequestId}/response")
    Call<FeedActionEnum> getJobRequestActionStatus(@Path("candidateId") long candidateId, @Path("jobRequestId") String jobRequestId);

    @PUT("/api/v1/candidates/{candidateId}/notifications/{notificationId}/expire")
    Call<String> expireNotification(@Path("candidateId") long candidateId, @Path("notificationId") long notificationId);

    @GET("/api/v1/candidates/{candidateId}")
    Call<Candidate> getCandidateInfo(@Path("candidateId") long candidateId);

    /**
     * jobId and postType go as query parameters, and either one is omitted when it is null.
     */
    @GET("/api/v1/candidates/{candidateId}/job-referrals/aggregated-view")
    Call<ReferralHistory> getReferralHistory(@Path("candidateId") long candidateId, @Query("jobId") String jobId, @Query("postType") String postType);

    @GET("/api/v1/candidates/{candidateId}/rewards/stats")
    Call<Points> loadPoints(@Path("candidateId") long candidateId);

    /**
     * The reply body is a single Integer.
     */
    @GET("/api/v1/candidates/{candidateId}/job-requests/active-count")
    Call<Integer> getActiveJobCont(@Path("candidateId") long candidateId);
}
