/*
 * Defines the two sides of the feed screen's presenter-view pairing. Presenter lists the requests
 * the screen can make. View lists the result callbacks those requests end in, for example loadFeed
 * ending in onFeedReceived, and getReferralHistory ending in onReferralHistoryReceived or
 * onNoReferralHistoryFound. View also inherits the progress, pagination, exception and
 * setPresenter calls from PageableBaseView, and FeedPresenter uses those alongside the ones
 * declared here.
 */
package com.velsalix.ui.feed;

import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.velsalix.ui.rewards.model.Points;
import com.galmebex.core.model.card_models.FeedActionEnum;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.cards.model.CardData;

import java.util.List;

public class FeedContract {
    public interface Presenter extends BasePresenter {
        void loadFeeds(long referrerId, String token);

        /* for loading feeds through pagination */
        void loadFeed(int offset, int limit);

        void loadPoints();

        void getProfileProgress();

        void expireNotification(long appliedJobId);

        void getActiveJobPostCount();

        void getReferralHistory(String fromDate, String toDate);

        void getJobPostFeedStatus(String id);

        void getJobRequestFeedStatus(String id);

        void getObjectId(long jobId);
    }

    interface View extends PageableBaseView<Presenter> {
        /**
         * FeedPresenter fills lastPaged from the response's getLast flag.
         */
        void onFeedReceived(List<CardData> cardDataList, boolean lastPaged);

        void onPointsReceived(Points points);

        void onProfileProgressReceived(Candidate user);

        void onError(String message);

        void onNotificationExpired(String message);

        void onCountReceived(int count);

        void onReferralHistoryReceived(ReferralHistory referralHistory);

        void onNoReferralHistoryFound(String message);

        /**
         * The job post and job request status lookups both report here, so the argument alone does
         * not say which lookup produced it.
         */
        void onFeedActionStatusReceived(FeedActionEnum postFeedActionStatus);

        void onNoFeedActionStatusReceived();

        void onObjectPostReceived(JobPostApplication jobPostApplication);
    }
}
