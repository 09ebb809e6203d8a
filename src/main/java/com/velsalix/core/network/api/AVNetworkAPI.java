/*
 * Retrofit endpoint declarations for a candidate's AVN purchase, free trial and premium check, a
 * manager's paged job posts, and card feeds for one job post or job request. Each method only
 * builds a Call, which runs once it is executed or enqueued.
 */
package com.velsalix.core.network.api;

import com.velsalix.core.network.model.response.MyJobPostsResponse;
import com.galmebex.core.model.user_model.AVNBuyInfo;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.ui.cards.model.CardData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AVNetworkAPI {

    /**
     * The chosen package number is sent as the query parameter named package, for example
     * ?package=2.
     */
    @POST("/api/v1/candidates/{candidateId}/avnBuy")
    Call<AVNBuyInfo> avnBuy(@Path("candidateId") long candidateId, @Query("package") int avnPackage);

    @POST("/api/v1/candidates/{candidateId}/avnFreeTrial")
    Call<Candidate> avnFreeTrial(@Path("candidateId") long candidateId);

    @GET("/api/v1/candidates/{candidateId}/isPremium")
    Call<Candidate> isPremium(@Path("candidateId") long candidateId);

    @GET("/api/v1/managers/{managerId}/job-posts")
    Call<MyJobPostsResponse> getJobPost(@Path("managerId") long managerId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Both feed calls fill the postId placeholder from jobPostId. They differ only in the
     * job-posts versus job-requests path segment.
     */
    @GET("/api/v1/candidates/{candidateId}/job-posts/{postId}/feed")
    Call<CardData> getFeedByJobPost(@Path("candidateId") long candidateId, @Path("postId") long jobPostId);

    @GET("/api/v1/candidates/{candidateId}/job-requests/{postId}/feed")
    Call<CardData> getFeedByJobRequest(@Path("candidateId") long candidateId, @Path("postId") long jobPostId);
}
