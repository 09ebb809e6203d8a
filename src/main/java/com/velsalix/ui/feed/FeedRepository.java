/*
 * Wraps the feed-related HTTP endpoints in static methods. Each method builds a FeedAPI call from
 * RestClient's default client, queues it asynchronously and turns the outcome into the three-way
 * callback that FeedPresenter uses. A 2xx reply passes the parsed body, which may be null, to
 * onResponse. Any other status becomes onError with a fixed message per method, and the server's
 * error body is dropped. A transport failure passes the Throwable to onException. Only getFeeds
 * hands its Call to the caller and checks cancellation before delivering success and failure;
 * expireNotification checks it on success only.
 */
package com.velsalix.ui.feed;

import com.velsalix.core.network.api.FeedAPI;
import com.velsalix.ui.feed.model.FeedResponse;
import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.velsalix.ui.rewards.model.Points;
import com.galmebex.core.model.card_models.FeedActionEnum;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.network.repository.RepositoryCancellableCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedRepository {

    private static final String TAG = FeedRepository.class.getSimpleName();

    /**
     * referrerId, offset and limit go to the API unchanged; FeedPresenter passes the session
     * user's id as referrerId.
     */
    public static void getFeeds(long referrerId, int offset, int limit, final RepositoryCancellableCallback<FeedResponse> callback) {
        final Call<FeedResponse> request = RestClient.getDefaultRestClient()
                .create(FeedAPI.class)
                .getFeeds(referrerId, offset, limit);
        request.enqueue(new Callback<FeedResponse>() {
            @Override
            public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
                // isSuccessful is true only for HTTP status codes 200 to 299.
                if (response.isSuccessful()) {
                    // The error path does not check cancellation. An error response is still
                    // delivered after cancel.
                    if (!request.isCanceled()) {
                        callback.onResponse(response.body());
                    }
                } else {
                    callback.onError("No Feeds found");
                }
            }

            @Override
            public void onFailure(Call<FeedResponse> call, Throwable t) {
                // Cancelling a Retrofit call makes it end in onFailure; this check keeps such a
                // cancel from being reported as a network exception.
                if (!request.isCanceled()) {
                    callback.onException(t);
                }
            }
        });
        // The Call is handed over only after enqueue, so a caller that cancels it through this
        // handle stops a request that is already in flight.
        callback.onRequestEnque(request);
    }

    /**
     * Each method builds its service through RestClient.getDefaultRestClient().create, so this
     * class keeps no API instance between calls.
     */
    public static void loadPoints(long referrerId, final RepositoryCallback<Points> callback) {
        Call<Points> getActiveReferralPointsCall = RestClient.getDefaultRestClient()
                .create(FeedAPI.class)
                .loadPoints(referrerId);
        getActiveReferralPointsCall.enqueue(new Callback<Points>() {
            @Override
            public void onResponse(Call<Points> call, Response<Points> response) {
                if (response.isSuccessful()) {
                    // The body is passed on without checks, and FeedPresenter's loadPoints hands
                    // it straight to the view.
                    callback.onResponse(response.body());
                } else {
                    callback.onError("No points data found");
                }
            }

            @Override
            public void onFailure(Call<Points> call, Throwable t) {
                // Failures here are reported without any cancellation check.
                callback.onException(t);
            }
        });
    }

    public static void getProfileProgress(long referrerId, final RepositoryCallback<Candidate> callback) {
        Call<Candidate> getUserDetailsCall = RestClient.getDefaultRestClient()
                .create(FeedAPI.class)
                .getCandidateInfo(referrerId);
        getUserDetailsCall.enqueue(new Callback<Candidate>() {
            @Override public void onResponse(Call<Candidate> call, Response<Candidate> response) {
                if (response.isSuccessful()) {
                    // A 2xx reply with no body reaches FeedPresenter as null, which it turns into
                    // a fixed error.
                    callback.onResponse(response.body());
                } else {
                    callback.onError("Failed to get user");
                }
            }

            @Override public void onFailure(Call<Candidate> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    public static void expireNotification(final long userId, final long notificationId, final RepositoryCallback<String> callback) {
        final Call<String> request = RestClient.getDefaultRestClient()
                .create(FeedAPI.class)
                .expireNotification(userId, notificationId);
        request.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // Success is dropped if the call was cancelled, but non-success and failure
                    // replies are always delivered.
                    if (!request.isCanceled()) {
                        callback.onResponse(response.body());
                    }
                } else {
                    callback.onError("No notifications found");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * The call is built and queued in one chain, so no reference to it remains for cancelling.
     */
    public static void getActiveJobCount(long referralId, final RepositoryCallback<Integer> callback) {
        RestClient.getDefaultRestClient()
                .create(FeedAPI.class)
                .getActiveJobCont(referralId)
                .enqueue(new Callback<Integer>() {
                    @Override
                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                        if (response.isSuccessful()) {
                            // A null body here becomes a count of 1 in FeedPresenter's
                            // getActiveJobPostCount.
                            callback.onResponse(response.body());
                        } else {
                            // FeedPresenter forwards this text unchanged to the view's onError.
                            callback.onError("Faild to laod active job count.");
                        }
                    }

                    @Override
                    public void onFailure(Call<Integer> call, Throwable t) {
                        callback.onException(t);
                    }
                });
    }

    /**
     * fromDate and toDate are forwarded as given, so their format is whatever FeedAPI's endpoint
     * accepts.
     */
    public static void getReferralHistory(long referrerId, String fromDate, String toDate, RepositoryCallback<ReferralHistory> callback) {
        RestClient.getDefaultRestClient()
                .create(FeedAPI.class)
                .getReferralHistory(referrerId, fromDate, toDate)
                .enqueue(new Callback<ReferralHistory>() {
                    @Override
                    public void onResponse(Call<ReferralHistory> call, Response<ReferralHistory> response) {
                        if (response.isSuccessful()) {
                            callback.onResponse(response.body());
                        } else {
                            // FeedPresenter ignores this text and shows its own message instead.
                            callback.onError("Faild to laod referral data.");
                        }
                    }

                    @Override
                    public void onFailure(Call<ReferralHistory> call, Throwable t) {
                        callback.onException(t);
                    }
                });
    }

    /**
     * Follows the same pattern as getJobRequestFeedActionStatus, differing only in the FeedAPI
     * method called; both use the same error text.
     */
    public static void getJobPostFeedActionStatus(long referrerId, String id, RepositoryCallback<FeedActionEnum> callback) {
        RestClient.getDefaultRestClient()
                .create(FeedAPI.class)
                .getJobPostActionStatus(referrerId, id)
                .enqueue(new Callback<FeedActionEnum>() {
                    @Override
                    public void onResponse(Call<FeedActionEnum> call, Response<FeedActionEnum> response) {
                        if (response.isSuccessful()) {
                            callback.onResponse(response.body());
                        } else {
                            callback.onError("Faild to laod referral status.");
                        }
                    }

                    @Override
                    public void onFailure(Call<FeedActionEnum> call, Throwable t) {
                        callback.onException(t);
                    }
                });
    }

    public static void getJobRequestFeedActionStatus(long referrerId, String id, RepositoryCallback<FeedActionEnum> callback) {
        RestClient.getDefaultRestClient()
                .create(FeedAPI.class)
                .getJobRequestActionStatus(referrerId, id)
                .enqueue(new Callback<FeedActionEnum>() {
                    @Override
                    public void onResponse(Call<FeedActionEnum> call, Response<FeedActionEnum> response) {
                        if (response.isSuccessful()) {
                            callback.onResponse(response.body());
                        } else {
                            // FeedPresenter does not show this text; it reports only that no
                            // status arrived.
                            callback.onError("Faild to laod referral status.");
                        }
                    }

                    @Override
                    public void onFailure(Call<FeedActionEnum> call, Throwable t) {
                        callback.onException(t);
                    }
                });
    }

    /**
     * Looks up the job post application for this user and job id; its error text is the same as
     * the status lookups' text.
     */
    public static void getObjectId(long referrerId, long jobId, RepositoryCallback<JobPostApplication> callback) {
        RestClient.getDefaultRestClient()
                .create(FeedAPI.class)
                .getObjectId(referrerId, jobId)
                .enqueue(new Callback<JobPostApplication>() {
                    @Override
                    public void onResponse(Call<JobPostApplication> call, Response<JobPostApplication> response) {
                        if (response.isSuccessful()) {
                            callback.onResponse(response.body());
                        } else {
                            // FeedPresenter passes this message to the view's onError.
                            callback.onError("Faild to laod referral status.");
                        }
                    }

                    @Override
                    public void onFailure(Call<JobPostApplication> call, Throwable t) {
                        callback.onException(t);
                    }
                });
    }

}
