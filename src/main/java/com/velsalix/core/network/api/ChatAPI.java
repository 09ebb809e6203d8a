/*
 * Retrofit calls that tie job applications to chat. They send a chat push notification, page
 * through a job request's chats, and store chat dialog and chat ids on the server. They also close
 * an application's chat dialog and list the application ids that have active chats. The three PUT
 * calls that store ids return a Boolean, and the two DELETE calls return the application read back
 * from the reply.
 */
package com.velsalix.core.network.api;

import com.galmebex.core.chat.model.Message;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.job.JobRequestApplication;
import com.galmebex.core.network.model.response.JobApplicationListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ChatAPI {

    /**
     * The Message is serialized into the request body by the configured converter, and the reply
     * body is read as a String.
     */
    @POST("/api/v1/candidates/{candidateId}/chat-notification/{managerId}")
    Call<String> sendMessagePushNotification(@Path("candidateId") long candidateId, @Path("managerId") long managerId, @Body Message message);

    @GET("/api/v1/candidates/{candidateId}/job-requests/{jobRequestId}/chats")
    Call<JobApplicationListResponse<JobRequestApplication>> getChatsCandidate(@Path("candidateId") long candidateId, @Path("jobRequestId") long jobRequestId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    @PUT("/api/v1/candidates/{candidateId}/job-post-application/{jobPostApplicationId}/chat-dialog")
    Call<Boolean> updateJobPostApplicationDialogId(@Path("candidateId") long candidateId, @Path("jobPostApplicationId") long jobPostApplicationId, @Query("chatDialogId") String chatDialogId);

    /**
     * chatId is a boxed Integer, so passing null leaves the chatId parameter out of the query
     * instead of sending a value.
     */
    @PUT("/api/v1/candidates/{candidateId}/chat-id")
    Call<Boolean> updateChatId(@Path("candidateId") long candidateId, @Query("chatId") Integer chatId);

    /**
     * The Java parameter is named jobPostApplicationId, but it fills the jobRequestApplicationId
     * placeholder of the job-request path.
     */
    @PUT("/api/v1/candidates/{candidateId}/job-request-application/{jobRequestApplicationId}/chat-dialog")
    Call<Boolean> updateJobRequestApplicationDialogId(@Path("candidateId") long candidateId, @Path("jobRequestApplicationId")
            long jobPostApplicationId, @Query("chatDialogId") String chatDialogId);

    /**
     * Both close calls use DELETE and also pass a notificationId query parameter, for example
     * .../chat-dialog?notificationId=42.
     */
    @DELETE("/api/v1/candidates/{candidateId}/job-request-application/{applicationId}/chat-dialog")
    Call<JobRequestApplication> closeCandidateJobChat(@Path("candidateId") long candidateId, @Path("applicationId") long applicationId, @Query("notificationId") long notificationId);

    @DELETE("/api/v1/candidates/{candidateId}/job-post-application/{applicationId}/chat-dialog")
    Call<JobPostApplication> closeManagerJobChat(@Path("candidateId") long candidateId, @Path("applicationId") long applicationId, @Query("notificationId") long notificationId);

    /**
     * The reply is read as a primitive long array of application ids.
     */
    @GET("/api/v1/candidates/{candidateId}/job-requests/{jobRequestId}/active-application-ids")
    Call<long[]> getActiveChatsApplicationIds(@Path("candidateId") long candidateId, @Path("jobRequestId") long jobRequestId);
}
