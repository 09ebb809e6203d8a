package com.velsalix.ui.double_opt_in;

import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;

/**
 * Contract for the screen that shows a referral request the user can approve or decline.
 */
public class DoubleOptInRequestContract {

    interface View extends PageableBaseView<Presenter> {

        void onReferralDetails(Candidate candidate);

        void onApprovalSuccess();

        void onError(String error);

    }

    interface Presenter extends BasePresenter {

        /**
         * Loads the candidate for the request; the result arrives through onReferralDetails.
         */
        void getCandidatePostDetails(long doubleOptinRequestId);

        void submitApproval(long notificationId, long linkId, String comments, String notificationData);
    }
}
