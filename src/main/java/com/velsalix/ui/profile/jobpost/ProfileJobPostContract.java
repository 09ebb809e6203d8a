/*
 * Pairs the view and presenter interfaces for a paged list of a manager's job posts. The
 * presenter's calls load a page of posts, fetch the feed card behind a post, its action status, an
 * application object or referral history, and each result comes back through the matching View
 * callback.
 */
package com.velsalix.ui.profile.jobpost;

import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.galmebex.core.model.card_models.FeedActionEnum;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.cards.model.CardData;
import com.galmebex.ui.cards.model.MyJobPost;

import java.util.List;

public class ProfileJobPostContract {
    public interface View extends PageableBaseView<Presenter> {
        /**
         * islast tells whether this page is the final one; the fragment stores it and stops
         * requesting pages once it is true.
         */
        void onJobPostLoad(List<MyJobPost> postList, boolean islast);
        @Override
        void onError(String message);

        void onFeedByJobPost(CardData cardData);

        void onFeedActionStatusReceived(FeedActionEnum feedActionEnum);

        void onNoFeedActionStatusReceived();

        void onObjectPostReceived(JobPostApplication jobApp);

        void onReferralHistoryReceived(ReferralHistory history);

        void onNoReferralHistoryFound(String message);
    }

    public interface Presenter extends BasePresenter {
        /**
         * number and size are the page index and page size, which the fragment takes from its
         * Pagination.
         */
        void getJobPost(long managerId, int number, int size);

        void getFeedByJobPost(long myID, long valueOf);

        void getFeedByJobRequest(long myID, long jobRequestId);

        void getJobRequestFeedStatus(String jobRequestId);

        /**
         * The fragment handles the outcome of either status lookup in onFeedActionStatusReceived
         * and onNoFeedActionStatusReceived.
         */
        void getJobPostFeedStatus(String jobPostId);

        void getObjectId(long objectId);

        /**
         * The fragment passes "BY_MANAGER" with a job post id and "BY_CANDIDATE" with a job
         * request id.
         */
        void getReferralHistory(String jobID, String type);

    }
}
