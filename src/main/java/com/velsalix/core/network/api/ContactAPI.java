/*
 * Retrofit calls that upload phone contacts and page through them with an optional keyword. They
 * also list contacts and suggested contacts per job request or job post, block and unblock
 * contacts, fetch a profile and record a profile view. Every paged list takes pageNumber and
 * pageSize query parameters, and a null keyword is dropped from the query.
 */
package com.velsalix.core.network.api;

import com.velsalix.core.network.model.response.ContactProfileResponse;
import com.galmebex.core.contact_sync.model.PhoneContactResponse;
import com.galmebex.core.network.model.request.ContactForm;
import com.galmebex.core.network.model.response.JobReferralContactResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.HashMap;
import java.util.List;

public interface ContactAPI {

    /**
     * The whole contact list goes as one request body, serialized by the configured converter.
     */
    @POST("/api/v1/candidates/{candidateId}/sync-contacts")
    Call<String> saveContacts(@Path("candidateId") long candidateId, @Body List<ContactForm> contactFormList);

    @GET("/api/v1/candidates/{candidateId}/phone-contacts")
    Call<PhoneContactResponse> getContacts(@Path("candidateId") long candidateId, @Query("pageNumber") int pageNumber,
                                           @Query("pageSize") int pageSize, @Query("keyword") String keyword);

    @GET("/api/v1/candidates/{candidateId}/job-requests/{jobRequestId}/contacts")
    Call<JobReferralContactResponse> getContactsForCandidateJob(@Path("candidateId") long candidateId,
                                                                @Path("jobRequestId") long jobRequestId, @Query("pageNumber") int pageNumber,
                                                                @Query("pageSize") int pageSize, @Query("keyword") String keyword);

    /**
     * The path segment is job-requests, but the placeholder is named jobPostId. The
     * suggested-contact lists take no keyword.
     */
    @GET("/api/v1/candidates/{candidateId}/job-requests/{jobPostId}/suggested-contacts")
    Call<PhoneContactResponse> getSuggestedContactsForCandidateJob(@Path("candidateId") long candidateId,
                                                                   @Path("jobPostId") long jobPostId, @Query("pageNumber") int pageNumber,
                                                                   @Query("pageSize") int pageSize);

    @GET("/api/v1/candidates/{candidateId}/job-posts/{jobPostId}/suggested-contacts")
    Call<PhoneContactResponse> getSuggestedContactsForManagerJob(@Path("candidateId") long candidateId,
                                                                 @Path("jobPostId") long jobPostId, @Query("pageNumber") int pageNumber,
                                                                 @Query("pageSize") int pageSize);

    @GET("/api/v1/candidates/{candidateId}/job-posts/{jobPostId}/contacts")
    Call<JobReferralContactResponse> getContactsForManagerJob(@Path("candidateId") long candidateId,
                                                              @Path("jobPostId") long jobPostId, @Query("pageNumber") int pageNumber,
                                                              @Query("pageSize") int pageSize, @Query("keyword") String keyword);

    /**
     * Uses the same GET path as FeedAPI.getCandidateInfo, but reads the reply as a
     * ContactProfileResponse.
     */
    @GET("/api/v1/candidates/{candidateId}")
    Call<ContactProfileResponse> getContactsProfile(@Path("candidateId") long candidateId);

    @GET("/api/v1/candidates/{userId}/contacts/block")
    Call<PhoneContactResponse> getBlockedContacts(@Path("userId") long userId, @Query("pageNumber") int pageNumber,
                                           @Query("pageSize") int pageSize, @Query("keyword") String keyword);

    /**
     * userId is a boxed Long, and a null value makes Retrofit throw when it builds the request.
     * Each id in contactIds becomes its own repeated query parameter, for example
     * ?contactIds=3&contactIds=7, and an empty list adds none.
     */
    @POST("/api/v1/candidates/{userId}/contacts/block")
    Call<HashMap<String, Object>> blockContacts(@Path("userId") Long userId, @Query("contactIds") List<Long> contactIDs);

    /**
     * Mirrors blockContacts with the unblock segment; the reply is an untyped map of the response
     * fields.
     */
    @POST("/api/v1/candidates/{userId}/contacts/unblock")
    Call<HashMap<String, Object>> unblockContacts(@Path("userId") Long userId, @Query("contactIds") List<Long> contactIDs);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL including any
     * path the base URL carries. The other paths here start from the host root.
     */
    @POST("api/v1/candidates/{candidateId}/profile-views")
    Call<String> trackView(@Path("candidateId") long candidateId, @Query("targetUserId") long targetUserId);
}
