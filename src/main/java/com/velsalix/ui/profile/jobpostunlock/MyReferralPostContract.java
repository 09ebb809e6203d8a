/*
 * Declares the two sides of the referral-post screen: the requests the presenter can start, and
 * the callbacks the view receives for each result or failure.
 */
package com.velsalix.ui.profile.jobpostunlock;

import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.galmebex.core.model.card_models.FeedActionEnum;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;
import com.galmebex.ui.cards.model.CardData;

public class MyReferralPostContract {
    public interface View extends BaseViewBasic {
        /**
         * Called with the status on success; onNoFeedActionStatusReceived covers the case where no
         * status is available.
         */
        void onFeedActionStatusReceived(FeedActionEnum obj);
        void onNoFeedActionStatusReceived();
        void onReferralHistoryReceived(ReferralHistory obj);
        void onNoReferralHistoryFound(String msg);
        void onObjectPostReceived(JobPostApplication obj);
        @Override
        void onError(String error);
        void onFeedByJobPost( CardData obj);
    }

    public interface Presenter extends BasePresenter {
        /**
         * The two ids are passed to the API in the given order.
         */
        void getFeedByJobPost(long mId, long mFeedId);
        void getJobRequestFeedStatus(String feedId);
        /**
         * Takes only the feed id; the user id is supplied by the implementation.
         */
        void getFeedByJobRequest(long mFeedId);

        void getJobPostFeedStatus(String feedId);

        void getReferralHistory(String jobpost_id,String referrers);

        void getObjectId(long feed_id);

    }
}
