/*
 * Declares the Retrofit endpoints for referral flows: notification requests, job post and job
 * request details, apply, refer, can't-help, remind-later, view tracking and referral history.
 * Each method only builds a Call, and nothing is sent until the caller executes or enqueues it;
 * the response body is then converted into the declared type. Job posts and job requests have
 * parallel endpoints that differ by the "job-posts" or "job-requests" path segment, so callers
 * must pick the method that matches the item's kind. Paged endpoints take pageNumber and pageSize
 * as query parameters.
 */
package com.velsalix.core.network.api;

import com.velsalix.core.network.model.response.ReferralHistoryResponse;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.user_model.ReferralLink;
import com.galmebex.core.network.model.response.ReferralLinkResponse;
import com.galmebex.core.network.model.response.ReferralLinkUpdateResponse;
import com.galmebex.ui.referral.model.ReferralCandidate;
import com.galmebex.ui.referral.model.ReferralManager;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.Call;

import java.util.HashMap;
import java.util.List;

public interface ReferralAPI {
    /**
     * A PUT with no body, with the manager id in the query: ids 5, 9 and 2 give
     * ".../candidates/5/job-notification-request/9?managerId=2".
     */
    @PUT("/api/v1/candidates/{candidateId}/job-notification-request/{jobPostId}")
    Call<Boolean> getJobNotification(
            @Path("candidateId") long candidateId,
            @Path("jobPostId") long jobPostId,
            @Query("managerId") long managerId
    );

    /**
     * Same shape as getJobNotification but for a job request, with the referred candidate's id in
     * the query.
     */
    @PUT("/api/v1/candidates/{candidateId}/job-request/{jobRequestId}")
    Call<Boolean> getCandidateJobNotification(
            @Path("candidateId") long candidateId,
            @Path("jobRequestId") long jobRequestId,
            @Query("referCandidateId") long referCandidateId
    );

    @GET("/api/v1/candidates/{canidatdeId}/job-posts/{jobPostId}")
    Call<ReferralManager> getJobPostDetailsOnLinkId(
            @Path("canidatdeId") long canidatdeId,
            @Path("jobPostId") long jobPostId);

    /**
     * Paged list of user nodes for one job; the job id travels as the jobId query parameter, not
     * in the path.
     */
    @GET("/api/v1/candidates/{canidatdeId}/user-nodes")
    Call<ReferralLinkResponse> getCandidateJobReferralActivity(
            @Path("canidatdeId") long candidatdeId,
            @Query("jobId") long jobPostId,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize);

    /**
     * Two overloads post to the same apply endpoint; this one sends no request body.
     */
    @POST("/api/v1/candidates/{canidatdeId}/job-posts/{jobPostId}/apply")
    Call<JobPostApplication> applyNow(
            @Path("canidatdeId") long canidatdeId,
            @Path("jobPostId") long jobPostId,
            @Query("notificationId") long notificationId,
            @Query("newsSource") String newsSource
    );

    /**
     * This overload also sends the raw map as the request body, serialized by whichever converter
     * the Retrofit instance was built with.
     */
    @POST("/api/v1/candidates/{canidatdeId}/job-posts/{jobPostId}/apply")
    Call<JobPostApplication> applyNow(
            @Path("canidatdeId") long canidatdeId,
            @Path("jobPostId") long jobPostId,
            @Query("notificationId") long notificationId,
            @Query("newsSource") String newsSource,
            @Body HashMap linkedInProfileData
    );

    /**
     * Job post variant; cantHelp below is the job request variant with identical query parameters.
     */
    @POST("/api/v1/candidates/{canidatdeId}/job-posts/{jobPostId}/cant-help")
    Call<Boolean> cantHelpPost(
            @Path("canidatdeId") long canidatdeId,
            @Path("jobPostId") long jobPostId,
            @Query("notificationId") long notificationId,
            @Query("newsSource") String newsSource
    );
    @POST("/api/v1/candidates/{canidatdeId}/job-requests/{jobPostId}/cant-help")
    Call<Boolean> cantHelp(
            @Path("canidatdeId") long canidatdeId,
            @Path("jobPostId") long jobPostId,
            @Query("notificationId") long notificationId,
            @Query("newsSource") String newsSource
    );

    /**
     * A GET that records a view; the Java parameter is named jobPostId but fills the jobRequestId
     * placeholder.
     */
    @GET("/api/v1/candidates/{userId}/job-requests/{jobRequestId}/track-view")
    Call<String> setCandidateViewCount(
            @Path("userId") long userId,
            @Path("jobRequestId") long jobPostId);

    /**
     * Manager-side counterpart of setCandidateViewCount, under /managers/ and for a job post.
     */
    @GET("/api/v1/managers/{userId}/job-posts/{jobPostId}/track-view")
    Call<String> setManagerViewCount(
            @Path("userId") long userId,
            @Path("jobPostId") long jobPostId);

    @GET("/api/v1/candidates/{candidateId}/job-referrals/aggregated-list")
    Call<ReferralHistoryResponse> getReferralsHistory(
            @Path("candidateId") long candidateId,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize);

    /**
     * The type string is passed through unchanged as the jobPostType query parameter.
     */
    @GET("/api/v1/candidates/{canidatdeId}/user-referral-nodes")
    Call<ReferralLinkUpdateResponse> getUpdatesOnReferrals(
            @Path("canidatdeId") long candidateId,
            @Query("jobId") long jobId,
            @Query("jobPostType") String type,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize);

    @GET("/api/v1/candidates/{candidateId}/job-requests/{jobPostId}/referral-details")
    Call<ReferralCandidate> getCandidatePostDetails(
            @Path("candidateId") long candidateId,
            @Path("jobPostId") long jobPostId);

    @POST("/api/v1/candidates/{canidatdeId}/job-requests/{jobPostId}/refer")
    Call<Integer> referJobRequest(
            @Path("canidatdeId") long candidateId,
            @Path("jobPostId") Long jobPostId,
            @Query("contactIds") List<Long> contactIds,
            @Query("notificationId") long notificationId,
            @Query("newsSource") String newsSource);

    /**
     * Here notificationId is boxed as well; Retrofit leaves a null query value out of the URL
     * instead of sending it.
     */
    @POST("/api/v1/candidates/{canidatdeId}/job-posts/{jobPostId}/refer")
    Call<Integer> referJobPost(
            @Path("canidatdeId") long candidateId,
            @Path("jobPostId") Long jobPostId,
            @Query("contactIds") List<Long> contactIds,
            @Query("notificationId") Long notificationId,
            @Query("newsSource") String newsSource);

    /**
     * Fetches a single node for one job, unlike the paged lists above.
     */
    @GET("/api/v1/candidates/{userId}/user-node")
    Call<ReferralLink> getReferralNode(
            @Path("userId") long candidateId,
            @Query("jobId") long jobId,
            @Query("jobPostType") String jobPostType);

    /**
     * Job request variant; setReminderPost below sends the same parameters for a job post.
     */
    @POST("/api/v1/candidates/{canidatdeId}/job-requests/{jobPostId}/remind-later")
    Call<Boolean> setReminder(
            @Path("canidatdeId") long candidateId,
            @Path("jobPostId") long jobPostId,
            @Query("nextReminder") long nextReminderDate,
            @Query("notificationId") long notificationId,
            @Query("newsSource") String newsSource);

    @POST("/api/v1/candidates/{canidatdeId}/job-posts/{jobPostId}/remind-later")
    Call<Boolean> setReminderPost(
            @Path("canidatdeId") long candidateId,
            @Path("jobPostId") long jobPostId,
            @Query("nextReminder") long nextReminderDate,
            @Query("notificationId") long notificationId,
            @Query("newsSource") String newsSource);

}
