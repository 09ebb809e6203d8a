/*
 * Drives the feed screen. Each loading method reads the logged-in user's id from SessionManager,
 * shows the view's progress indicator (loadFeed only on its first page) and calls the matching
 * static FeedRepository method. When the repository calls back, the method hides progress and
 * hands the result or an error to one View method. Most repository errors go to onError with the
 * repository's message, while every transport exception becomes the same fixed connectivity text
 * through onException. Progress calls are not counted, so when two requests are in flight, the
 * first one to finish hides the indicator.
 */
package com.velsalix.ui.feed;

import com.google.common.base.Preconditions;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.feed.model.FeedResponse;
import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.velsalix.ui.rewards.model.Points;
import com.galmebex.core.model.card_models.FeedActionEnum;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.network.repository.RepositoryCancellableCallback;
import com.galmebex.core.util.general.Logger;

import retrofit2.Call;

public class FeedPresenter implements FeedContract.Presenter {
    private static final String TAG = FeedPresenter.class.getSimpleName();

    private FeedContract.View view;

    public FeedPresenter(FeedContract.View view) {
        // checkNotNull throws a NullPointerException with this message when view is null; the
        // presenter then registers itself with the view, so each holds a reference to the other.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() { }

    /**
     * Has an empty body; paged loading is done by loadFeed.
     */
    @Override
    public void loadFeeds(long referrerId, String token) {

    }

    @Override
    public void loadFeed(int offset, int limit) {
        Logger.v("Test", "Sam loadFeed start" );
        // A session with a logged-in user must exist, since the id is read straight from it; every
        // request below has the same requirement.
        final long userId = SessionManager.getSession().getUser().getObjectId();
        // Only the first page shows the progress indicator, so loading later pages leaves the list
        // visible; hideProgress still runs on every outcome, for every page.
        if (offset ==0) {
            view.showProgress();
        }
        FeedRepository.getFeeds(userId, offset, limit, new RepositoryCancellableCallback<FeedResponse>() {
            // Receives the queued request; nothing here stores it, so this presenter never cancels
            // a feed load.
            @Override public void onRequestEnque(Call request) {

            }
            @Override public void onResponse(FeedResponse feedResponse) {
                Logger.v("Test", "Sam loadFeed end onResponse" );
                view.hideProgress();
                // Pagination settings reach the view before the cards, so the paging state is
                // already updated when onFeedReceived adds them.
                view.onPaginationConfigChanged(feedResponse.getPaginationObject());
                view.onFeedReceived(feedResponse.getFeeds(), feedResponse.getLast());
            }

            // Non-success replies arrive with the repository's fixed "No Feeds found" text, which
            // is passed on to onError.
            @Override public void onError(String errorMessage) {
                Logger.v("Test", "Sam loadFeed end onError" );
                view.hideProgress();
                view.onError(errorMessage);
            }

            @Override public void onException(Throwable e) {
                Logger.v("Test", "Sam loadFeed end onException" );
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void loadPoints() {
        Logger.v("Test", "Sam loadPoints start ");
        long referrerId = SessionManager.getSession().getUser().getObjectId();
        // Progress is shown for every points request, unlike the feed load, which shows it only
        // for the first page.
        view.showProgress();
        FeedRepository.loadPoints(referrerId, new RepositoryCallback<Points>() {
            @Override
            public void onResponse(Points points) {
                Logger.v("Test", "Sam loadPoints end onResponse ");
                view.hideProgress();
                view.onPointsReceived(points);
            }

            @Override
            public void onError(String error) {
                Logger.v("Test", "Sam loadPoints end onError");
                view.hideProgress();
                view.onError(error);
            }

            @Override
            public void onException(Throwable t) {
                Logger.v("Test", "Sam loadPoints end onException");
                // Unlike the other failure paths, this one also prints the stack trace before
                // reporting.
                t.printStackTrace();
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getProfileProgress() {
        view.showProgress();
        Logger.v("Test", "Sam getProfileProgress start ");
        FeedRepository.getProfileProgress(SessionManager.getSession().getUser().getObjectId(), new RepositoryCallback<Candidate>() {
            @Override public void onResponse(Candidate response) {
                view.hideProgress();
                Logger.v("Test", "Sam getProfileProgress end onResponse");
                // A successful call with an empty body arrives here as null; it is reported
                // through onError with a fixed restart message instead of reaching
                // onProfileProgressReceived.
                if (response != null) {
                    view.onProfileProgressReceived(response);
                }else {
                    view.onError("Something went wrong, Please restart app.");
                }
            }

            @Override public void onError(String errorMessage) {
                Logger.v("Test", "Sam getProfileProgress end onError ");
                view.hideProgress();
                view.onError(errorMessage);
            }

            @Override public void onException(Throwable e) {
                Logger.v("Test", "Sam getProfileProgress end onException ");
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void expireNotification(long appliedJobId) {
        Logger.v("Test", "Sam expireNotification start ");
        view.showProgress();
        // appliedJobId is sent to the repository as its notificationId argument, together with the
        // user's id.
        FeedRepository.expireNotification(SessionManager.getSession().getUser().getObjectId(), appliedJobId, new RepositoryCallback<String>() {
            @Override
            public void onResponse(String response) {
                Logger.v("Test", "Sam expireNotification end onResponse ");
                view.hideProgress();
                // The view gets whatever string the repository delivered as the response body.
                view.onNotificationExpired(response);
            }

            @Override
            public void onError(String errorMessage) {
                Logger.v("Test", "Sam expireNotification end onError");
                view.hideProgress();
                view.onError(errorMessage);
            }

            @Override
            public void onException(Throwable e) {
                Logger.v("Test", "Sam expireNotification end onException");
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getActiveJobPostCount() {
        view.showProgress();
        Logger.v("Test", "Sam getActiveJobPostCount start ");
        FeedRepository.getActiveJobCount(SessionManager.getSession().getUser().getObjectId(), new RepositoryCallback<Integer>() {
            @Override
            public void onResponse(Integer response) {
                Logger.v("Test", "Sam getActiveJobPostCount end onResponse ");
                view.hideProgress();
                // The Integer is unboxed for onCountReceived(int). A null body throws a
                // NullPointerException here, which is caught and reported as a count of 1. Any
                // exception thrown by the view's own onCountReceived is caught too, and the view
                // is then called a second time with 1.
                try {
                    view.onCountReceived(response);
                } catch (Exception e) {
                    view.onCountReceived(1);
                }
            }

            @Override
            public void onError(String errorMessage) {
                Logger.v("Test", "Sam getActiveJobPostCount end onError ");
                view.hideProgress();
                view.onError(errorMessage);
            }

            @Override
            public void onException(Throwable e) {
                Logger.v("Test", "Sam getActiveJobPostCount end onException ");
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getReferralHistory(String fromDate, String toDate) {
        view.showProgress();
        Logger.v("Test", "Sam getReferralHistory start ");
        FeedRepository.getReferralHistory(SessionManager.getSession().getUser().getObjectId(), fromDate, toDate, new RepositoryCallback<ReferralHistory>() {
            @Override
            public void onResponse(ReferralHistory response) {
                Logger.v("Test", "Sam getReferralHistory end onResponse");

                view.hideProgress();
                // The history is passed on without a null check, unlike the profile progress
                // result.
                view.onReferralHistoryReceived(response);
            }

            @Override
            public void onError(String errorMessage) {
                Logger.v("Test", "Sam getReferralHistory end onError ");
                view.hideProgress();
                // The repository's message is ignored: every non-success reply ends in
                // onNoReferralHistoryFound with this fixed text instead of in onError.
                view.onNoReferralHistoryFound("Job is deactivated.");
            }

            @Override
            public void onException(Throwable e) {
                Logger.v("Test", "Sam getReferralHistory end onException ");
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getJobPostFeedStatus(String id) {
        view.showProgress();
        Logger.v("Test", "Sam getJobPostFeedStatus start ");
        FeedRepository.getJobPostFeedActionStatus(SessionManager.getSession().getUser().getObjectId(), id, new RepositoryCallback<FeedActionEnum>() {
            @Override
            public void onResponse(FeedActionEnum response) {
                Logger.v("Test", "Sam getJobPostFeedStatus end onResponse ");
                view.hideProgress();
                view.onFeedActionStatusReceived(response);
            }

            @Override
            public void onError(String errorMessage) {
                Logger.v("Test", "Sam getJobPostFeedStatus end onError ");
                view.hideProgress();
                // A non-success reply carries no message to the view; the view only learns that no
                // status is available.
                view.onNoFeedActionStatusReceived();
            }

            @Override
            public void onException(Throwable e) {
                Logger.v("Test", "Sam getJobPostFeedStatus end onException ");
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getJobRequestFeedStatus(String id) {
        view.showProgress();
        Logger.v("Test", "Sam getJobRequestFeedStatus start ");
        FeedRepository.getJobRequestFeedActionStatus(SessionManager.getSession().getUser().getObjectId(), id, new RepositoryCallback<FeedActionEnum>() {
            @Override
            public void onResponse(FeedActionEnum response) {
                Logger.v("Test", "Sam getJobRequestFeedStatus end onResponse");
                view.hideProgress();
                view.onFeedActionStatusReceived(response);
            }

            @Override
            public void onError(String errorMessage) {
                Logger.v("Test", "Sam getJobRequestFeedStatus end onError");
                view.hideProgress();
                // This works like the job post lookup: errors end in onNoFeedActionStatusReceived,
                // and success uses the same onFeedActionStatusReceived callback.
                view.onNoFeedActionStatusReceived();
            }

            @Override
            public void onException(Throwable e) {
                Logger.v("Test", "Sam getJobRequestFeedStatus end onException");
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getObjectId(long jobId) {
        view.showProgress();
        Logger.v("Test", "Sam getObjectId start ");
        // jobId and the user's id are sent together, and the job post application that comes back
        // goes to onObjectPostReceived unchanged.
        FeedRepository.getObjectId(SessionManager.getSession().getUser().getObjectId(), jobId, new RepositoryCallback<JobPostApplication>() {
            @Override public void onResponse(JobPostApplication response) {
                Logger.v("Test", "Sam getObjectId end onResponse");
                view.hideProgress();
                view.onObjectPostReceived(response);
            }

            // A server-side failure hides progress and passes the server's message to the view.
            @Override public void onError(String errorMessage) {
                Logger.v("Test", "Sam getObjectId end onError");
                view.hideProgress();
                view.onError(errorMessage);
            }

            @Override public void onException(Throwable e) {
                Logger.v("Test", "Sam getObjectId end onException");
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

}
