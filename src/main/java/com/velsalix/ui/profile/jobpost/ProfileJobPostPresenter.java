/*
 * Loads a user's paged job posts and, for a single feed item, its job card, action status,
 * referral history and application object, then hands each result or failure to the view. Every
 * public method starts one asynchronous request, either through a repository callback or a
 * Retrofit call, and answers only through the view fields set in the constructor. Methods that
 * call showProgress rely on each callback branch calling hideProgress. Failures reach the view in
 * one of three ways: the server's error text, a fixed message, or a dedicated "nothing found"
 * callback. Network exceptions always produce the same connection message.
 */
package com.velsalix.ui.profile.jobpost;

import static com.google.common.base.Preconditions.checkNotNull;

import com.velsalix.core.network.api.AVNetworkAPI;
import com.velsalix.core.network.model.response.MyJobPostsResponse;
import com.velsalix.core.network.repository.AVNRepository;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.feed.FeedRepository;
import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.galmebex.core.model.card_models.FeedActionEnum;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.cards.model.CardData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileJobPostPresenter extends com.galmebex.ui.base.presenter.Presenter implements ProfileJobPostContract.Presenter {

    /**
     * Set once in the constructor and never null, since checkNotNull rejects null; every callback
     * in this class reports through it.
     */
    private ProfileJobPostContract.View view;

    public ProfileJobPostPresenter(ProfileJobPostContract.View view) {
        // A null view fails fast here with a NullPointerException carrying this message, rather
        // than later inside an async callback.
        this.view = checkNotNull(view, "ViewContract can not be null");
        // Registers this presenter with the view so the view can call back into it.
        this.view.setPresenter(this);
    }

    /**
     * No work on start; loading begins only when one of the get methods below is called.
     */
    @Override
    public void onPresenterStart() {

    }

    @Override
    public void start() {

    }

    @Override
    public void getJobPost(long userId, int page, int size) {
        // Asynchronous: page and size are passed through unchanged, and the result arrives in one
        // of the three callbacks below.
        AVNRepository.getJobPost(userId, page, size, new RepositoryCallback<MyJobPostsResponse>() {
            @Override
            public void onResponse(MyJobPostsResponse obj) {
                Utils.sout("ProfileJobPresenter: totalElements: " + obj.getTotalElements());
                // Page 0 (or negative) is always forwarded, so an empty first page still reaches
                // the view, while a later page is forwarded only if it has items; for example page
                // 3 with an empty content list makes no view call at all.
                if (page <= 0 || (obj.getContent() != null && obj.getContent().size() > 0)) {
                    // Set pagination config based on server response
                    view.onPaginationConfigChanged(obj.getPaginationObject());
                    // getLast tells the view whether this page is the final one.
                    view.onJobPostLoad(obj.getContent(), obj.getLast());
                }
            }

            @Override
            public void onError(String error) {
                Utils.sout("ProfileJobPresenter: error : " + error);
                view.hideProgress();
                // Passes the repository's error text through unchanged.
                view.onError(error);
            }

            @Override
            public void onException(Throwable error) {
                view.hideProgress();
                // The Throwable's own message is not shown; the user always sees this fixed text.
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
                error.printStackTrace();
            }
        });
    }

    @Override
    public void getFeedByJobRequest(long feedId, long userId) {

        // Builds a fresh API service from the default RestClient on each call; nothing is cached
        // between requests.
        AVNetworkAPI stackOverflowAPI = RestClient.getDefaultRestClient().create(AVNetworkAPI.class);
        Call<CardData> call = stackOverflowAPI.getFeedByJobRequest(feedId, userId);

        call.enqueue(new Callback<CardData>() {
            @Override
            public void onResponse(Call<CardData> call, Response<CardData> response) {
                // Progress is hidden on every outcome, before the result is routed.
                view.hideProgress();
                // isSuccessful is true only for HTTP 2xx; any other status becomes the fixed "No
                // previous jobs found" error.
                if(response.isSuccessful())
                    view.onFeedByJobPost(response.body());
                else
                    view.onError("No previous jobs found");
            }

            @Override
            public void onFailure(Call<CardData> call, Throwable t) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });

    }

    @Override
    public void getFeedByJobPost(long feedId, long userId) {
        // Same flow as getFeedByJobRequest but hits the job-post endpoint; both deliver to
        // onFeedByJobPost.
        AVNetworkAPI stackOverflowAPI = RestClient.getDefaultRestClient().create(AVNetworkAPI.class);
        Call<CardData> call = stackOverflowAPI.getFeedByJobPost(feedId, userId);

        call.enqueue(new Callback<CardData>() {
            @Override
            public void onResponse(Call<CardData> call, Response<CardData> response) {
                view.hideProgress();
                if(response.isSuccessful())
                    view.onFeedByJobPost(response.body());
                else
                    view.onError("No previous jobs found");
            }

            @Override
            public void onFailure(Call<CardData> call, Throwable t) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });

    }

    @Override
    public void getJobPostFeedStatus(String feed_id) {
        // Progress is shown before the request, and each of the three callbacks hides it.
        view.showProgress();
        Logger.v("Test", "Sam getJobPostFeedStatus start ");
        // The user id comes from the current session, so a session with a user must exist when
        // this is called.
        FeedRepository.getJobPostFeedActionStatus(SessionManager.getSession().getUser().getObjectId(), feed_id, new RepositoryCallback<FeedActionEnum>() {
            @Override
            public void onResponse(FeedActionEnum obj) {
                Logger.v("Test", "Sam getJobPostFeedStatus end onResponse ");
                view.hideProgress();
                view.onFeedActionStatusReceived(obj);
            }

            @Override
            public void onError(String error) {
                Logger.v("Test", "Sam getJobPostFeedStatus end onError ");
                view.hideProgress();
                // Any server error is reported as "no status" rather than as an error message.
                view.onNoFeedActionStatusReceived();
            }

            @Override
            public void onException(Throwable error) {
                Logger.v("Test", "Sam getJobPostFeedStatus end onException ");
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getJobRequestFeedStatus(String feed_id) {
        view.showProgress();
        Logger.v("Test", "Sam getJobRequestFeedStatus start ");
        // Mirrors getJobPostFeedStatus but queries the job-request status; both feed the same view
        // callbacks.
        FeedRepository.getJobRequestFeedActionStatus(SessionManager.getSession().getUser().getObjectId(), feed_id, new RepositoryCallback<FeedActionEnum>() {
            @Override
            public void onResponse(FeedActionEnum obj) {
                Logger.v("Test", "Sam getJobRequestFeedStatus end onResponse");

                view.hideProgress();
                view.onFeedActionStatusReceived(obj);
            }

            @Override
            public void onError(String error) {
                Logger.v("Test", "Sam getJobRequestFeedStatus end onError");

                view.hideProgress();
                view.onNoFeedActionStatusReceived();
            }

            @Override
            public void onException(Throwable error) {
                Logger.v("Test", "Sam getJobRequestFeedStatus end onException");

                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getReferralHistory(String jobpost_id, String referrers) {
        view.showProgress();
        Logger.v("Test", "Sam getReferralHistory start ");
        // Uses the session user's id together with the given job post id and the referrers string
        // as passed.
        FeedRepository.getReferralHistory(SessionManager.getSession().getUser().getObjectId(), jobpost_id, referrers, new RepositoryCallback<ReferralHistory>() {
            @Override
            public void onResponse(ReferralHistory obj) {
                Logger.v("Test", "Sam getReferralHistory end onResponse");

                view.hideProgress();
                view.onReferralHistoryReceived(obj);
            }

            @Override
            public void onError(String error) {
                Logger.v("Test", "Sam getReferralHistory end onError ");

                view.hideProgress();
                // The server's error text is discarded; every error shows "Job is deactivated."
                view.onNoReferralHistoryFound("Job is deactivated.");
            }

            @Override
            public void onException(Throwable error) {
                Logger.v("Test", "Sam getReferralHistory end onException ");

                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });

    }

    @Override
    public void getObjectId(long feedId) {
        view.showProgress();
        Logger.v("Test", "Sam getObjectId start ");
        // Looks up the application object for the session user and the given feed id.
        FeedRepository.getObjectId(SessionManager.getSession().getUser().getObjectId(), feedId, new RepositoryCallback<JobPostApplication>() {
            @Override
            public void onResponse(JobPostApplication obj) {
                Logger.v("Test", "Sam getObjectId end onResponse");

                view.hideProgress();
                view.onObjectPostReceived(obj);
            }

            @Override
            public void onError(String error) {
                Logger.v("Test", "Sam getObjectId end onError");

                view.hideProgress();
                // Unlike the status methods, the server's error text is passed through to the
                // view.
                view.onError(error);
            }

            @Override
            public void onException(Throwable error) {
                Logger.v("Test", "Sam getObjectId end onException");

                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }
 }
