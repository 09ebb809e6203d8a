/*
 * Starts the referral-post screen's network requests and reports each result to the view. Card
 * lookups go straight through Retrofit; status, referral history and application lookups go
 * through FeedRepository. Most requests use the session user's id. Every callback branch hides
 * progress before it reports. Failures become the server's text, a fixed message, or a dedicated
 * "none found" callback, and network exceptions always show the same connection message.
 */
package com.velsalix.ui.profile.jobpostunlock;

import static com.google.common.base.Preconditions.checkNotNull;

import com.velsalix.core.network.api.AVNetworkAPI;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.feed.FeedRepository;
import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.galmebex.core.model.card_models.FeedActionEnum;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.cards.model.CardData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyReferralPostPresenter extends com.galmebex.ui.base.presenter.Presenter implements MyReferralPostContract.Presenter {

    /**
     * Set once in the constructor; every callback routes through it.
     */
    private MyReferralPostContract.View view;

    public MyReferralPostPresenter(MyReferralPostContract.View view) {
        // Stores the view only; this constructor does not call view.setPresenter.
        this.view = checkNotNull(view, "ViewContract can not be null");
    }

    @Override
    public void start() {
    }

    @Override
    public void onPresenterStart() {
    }

    @Override
    public void getFeedByJobPost(long mId, long mFeedId) {
        // A new API service is created per call; the result arrives asynchronously in the callback
        // below.
        AVNetworkAPI stackOverflowAPI = RestClient.getDefaultRestClient().create(AVNetworkAPI.class);
        Call<CardData> call = stackOverflowAPI.getFeedByJobPost(mId, mFeedId);

        call.enqueue(new Callback<CardData>() {
            @Override
            public void onResponse(Call<CardData> call, Response<CardData> response) {
                view.hideProgress();
                // Only HTTP 2xx reaches onFeedByJobPost; other statuses show the fixed "No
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
    public void getFeedByJobRequest(long mFeedId) {
        // Reads the user id from the current session, which must hold a user at this point.
        long userId =SessionManager.getSession().getUser().getObjectId();
        AVNetworkAPI stackOverflowAPI = RestClient.getDefaultRestClient().create(AVNetworkAPI.class);
        // The user id is sent first and the feed id second.
        Call<CardData> call = stackOverflowAPI.getFeedByJobRequest(userId, mFeedId);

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
        // Shown before the request; each of the three callbacks hides it.
        view.showProgress();
        Logger.v("Test","Sam getJobPostFeedStatus start ");
        FeedRepository.getJobPostFeedActionStatus(SessionManager.getSession().getUser().getObjectId(), feed_id, new RepositoryCallback<FeedActionEnum>() {
            @Override
            public void onResponse(FeedActionEnum obj) {
                Logger.v("Test","Sam getJobPostFeedStatus end onResponse ");
                view.hideProgress();
                view.onFeedActionStatusReceived(obj);
            }

            @Override
            public void onError(String error) {
                Logger.v("Test","Sam getJobPostFeedStatus end onError ");
                view.hideProgress();
                // Any server error is treated as "no status available" instead of being shown as
                // an error.
                view.onNoFeedActionStatusReceived();
            }

            @Override
            public void onException(Throwable error) {
                Logger.v("Test","Sam getJobPostFeedStatus end onException ");
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getJobRequestFeedStatus(String feed_id) {
        view.showProgress();
        Logger.v("Test","Sam getJobRequestFeedStatus start ");
        // Same flow as getJobPostFeedStatus but queries the job-request status endpoint.
        FeedRepository.getJobRequestFeedActionStatus(SessionManager.getSession().getUser().getObjectId(), feed_id, new RepositoryCallback<FeedActionEnum>() {
            @Override
            public void onResponse(FeedActionEnum obj) {
                Logger.v("Test","Sam getJobRequestFeedStatus end onResponse");

                view.hideProgress();
                view.onFeedActionStatusReceived(obj);
            }

            @Override
            public void onError(String error) {
                Logger.v("Test","Sam getJobRequestFeedStatus end onError");

                view.hideProgress();
                view.onNoFeedActionStatusReceived();
            }

            @Override
            public void onException(Throwable error) {
                Logger.v("Test","Sam getJobRequestFeedStatus end onException");

                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getReferralHistory(String jobpost_id, String referrers) {
        view.showProgress();
        Logger.v("Test","Sam getReferralHistory start ");
        // Passes the session user id, the job post id and the referrers string straight to the
        // repository.
        FeedRepository.getReferralHistory(SessionManager.getSession().getUser().getObjectId(), jobpost_id, referrers, new RepositoryCallback<ReferralHistory>() {
            @Override
            public void onResponse(ReferralHistory obj) {
                Logger.v("Test","Sam getReferralHistory end onResponse");

                view.hideProgress();
                view.onReferralHistoryReceived(obj);
            }

            @Override
            public void onError(String error) {
                Logger.v("Test","Sam getReferralHistory end onError ");

                view.hideProgress();
                // The server's error text is not used; every error is shown as "Job is
                // deactivated."
                view.onNoReferralHistoryFound("Job is deactivated.");
            }

            @Override
            public void onException(Throwable error) {
                Logger.v("Test","Sam getReferralHistory end onException ");

                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });

    }

    @Override
    public void getObjectId(long feedId) {
        view.showProgress();
        Logger.v("Test","Sam getObjectId start ");
        // Fetches the application object for the session user and the given feed id.
        FeedRepository.getObjectId(SessionManager.getSession().getUser().getObjectId(), feedId, new RepositoryCallback<JobPostApplication>() {
            @Override
            public void onResponse(JobPostApplication obj) {
                Logger.v("Test","Sam getObjectId end onResponse");

                view.hideProgress();
                view.onObjectPostReceived(obj);
            }

            @Override
            public void onError(String error) {
                Logger.v("Test","Sam getObjectId end onError");

                view.hideProgress();
                // The server's error text reaches the view unchanged, unlike the status and
                // history lookups.
                view.onError(error);
            }

            @Override
            public void onException(Throwable error) {
                Logger.v("Test","Sam getObjectId end onException");

                view.hideProgress();
                // The Throwable itself is not logged or shown; the user sees this fixed text.
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }
}
