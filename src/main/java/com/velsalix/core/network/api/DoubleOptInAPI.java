/*
 * Retrofit calls for a candidate to approve or decline a job referral and to expire a
 * notification. Approve and decline both carry notificationId, newsSource and velsalixUser query
 * parameters, and decline also adds reason.
 */
package com.velsalix.core.network.api;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.HashMap;

public interface DoubleOptInAPI {

    /**
     * velsalixUser is sent as true or false. A null newsSource is left out of the query.
     */
    @POST("/api/v1/candidates/{candidateId}/job-referrals/{referralId}/approve")
    Call<HashMap<String, Object>> approveReferal(@Path("candidateId") long candidateId, @Path("referralId") long referralId,
                                                 @Query("notificationId") long notificationId,
                                                 @Query("newsSource") String newsSource ,@Query("velsalixUser") boolean isVelsalixUser);

    /**
     * A null reason, like a null newsSource, is left out of the query; the candidate and referral
     * ids stay in the path.
     */
    @POST("/api/v1/candidates/{candidateId}/job-referrals/{referralId}/decline")
    Call<HashMap<String, Object>> declineReferal(@Path("candidateId") long candidateId, @Path("referralId") long referralId,
                                                 @Query("reason") String reason, @Query("notificationId") long notificationId,
                                                 @Query("newsSource") String newsSource ,@Query("velsalixUser") boolean isVelsalixUser);

    /**
     * Uses the same PUT path as expireNotification in FeedAPI and NotificationAPI.
     */
    @PUT("/api/v1/candidates/{candidateId}/notifications/{notificationId}/expire")
    Call<String> expireNotification(@Path("candidateId") long candidateId, @Path("notificationId") long notificationId);

}
