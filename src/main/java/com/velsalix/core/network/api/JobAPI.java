/*
 * Retrofit calls that create, update and read job requests and read job post details and
 * applications. They also send job request notifications to contacts, toggle a job request's
 * active flag and fetch an external share message. Creation and update both send a JobPostForm
 * body and get a JobRequest back.
 */
package com.velsalix.core.network.api;

import com.velsalix.core.entities.job_request.JobPostForm;
import com.velsalix.ui.referral.updates.model.JobPostDetail;
import com.galmebex.core.model.OutsideMsg;
import com.galmebex.core.model.job.IncomingJobRequestResponse;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.job.JobPostIncoming;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.core.model.job.JobRequestApplication;
import com.galmebex.ui.referral.model.ReferralCandidate;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface JobAPI {

    /**
     * The PUT targets job-requests/{id}, with the id taken from jobPostId.
     */
    @PUT("/api/v1/candidates/{candidateId}/job-requests/{jobPostId}")
    Call<JobRequest> updateJobPost(@Path("candidateId") long candidateId, @Path("jobPostId") long jobPostId, @Body JobPostForm jobPostForm);

    /**
     * Shares its GET path with getJobByPostId below; the two differ only in the reply type,
     * JobPostDetail versus JobPostIncoming.
     */
    @GET("/api/v1/candidates/{candidateId}/job-posts/{jobPostId}")
    Call<JobPostDetail> getJobPostDetails(@Path("candidateId") long candidateId, @Path("jobPostId") long jobPostId);

    /**
     * Both path values are boxed Longs, so Retrofit throws on null instead of building the URL.
     */
    @GET("/api/v1/managers/{managerId}/job-requests/{jobPostId}")
    Call<ReferralCandidate> getJobRequestDetails(@Path("managerId") Long managerId, @Path("jobPostId") Long jobPostId);

    @GET("/api/v1/candidates/{candidateId}/incoming")
    Call<IncomingJobRequestResponse> getIncomingJobRequest(@Path("candidateId") long candidateId,
                                                           @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Unlike getIncomingJobRequest, this list is not paged and comes back as a plain List.
     */
    @GET("/api/v1/candidates/{candidateId}/job-requests")
    Call<List<JobRequest>> getOutgoingJobRequest(@Path("candidateId") long candidateId);

    @POST("/api/v1/candidates/{candidateId}/job-requests")
    Call<JobRequest> postJob(@Path("candidateId") long candidateId, @Body JobPostForm jobPostForm);

    /**
     * This path has no candidate id. Each contact id becomes a repeated contactIds query
     * parameter, for example ?contactIds=5&contactIds=9.
     */
    @POST("/api/v1/candidates/job-requests/{jobPostId}/send-notifications")
    Call<String> setJobPostRequestNotification(@Path("jobPostId") Long jobPostId,
                                               @Query("contactIds") List<Long> contactIDs);

    /**
     * isActive is sent as active=true or active=false; changeStatus below sends the same flag
     * without a candidate id in the path.
     */
    @POST("/api/v1/candidates/{candidateId}/job-requests/{jobPostId}/change-status")
    Call<String> changeJobOutgoingJobStatus(@Path("candidateId") long candidateId, @Path("jobPostId") Long jobPostId,
                                            @Query("active") boolean isActive);

    @POST("/api/v1/candidates/job-requests/{jobPostId}/change-status")
    Call<String> changeStatus(@Path("jobPostId") Long jobPostId,
                                            @Query("active") boolean isActive);

    @GET("/api/v1/candidates/job-requests/{jobPostId}")
    Call<JobRequest> getOutgoingJobRequestDetails(@Path("jobPostId") long jobPostId);

    /**
     * job-request-applications and job-applications are separate resources, read into
     * JobRequestApplication and JobPostApplication respectively.
     */
    @GET("/api/v1/candidates/{candidateId}/job-request-applications/{applicationId}")
    Call<JobRequestApplication> getCandidateJobPostApplication(@Path("candidateId") long candidateId, @Path("applicationId") long applicationId);

    @GET("/api/v1/candidates/{candidateId}/job-applications/{applicationId}")
    Call<JobPostApplication> getManagerJobPostApplication(@Path("candidateId") long candidateId, @Path("applicationId") long applicationId);

    @GET("/api/v1/candidates/{candidateId}/job-posts/{jobPostId}")
    Call<JobPostIncoming> getJobByPostId(@Path("candidateId") long candidateId, @Path("jobPostId") long jobPostId);

    @GET("/api/v1/candidates/{candidateId}/job-posts/{jobPostId}/external-share")
    Call<OutsideMsg> getOutsideShareMsg(@Path("candidateId") long candidateId, @Path("jobPostId") long jobPostId);
}
