/*
 * Defines the contract between the referral request screen and its presenter. Presenter methods
 * start requests such as applying, setting reminders, declining to help, counting views, and
 * loading configuration, details, notifications and suggested contacts. The View receives the
 * outcomes through its callbacks. The View is pageable, and the Presenter also takes on the
 * contact existence and local contact repository contracts.
 */
package com.velsalix.ui.referral.request;

import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.core.network.repository.ContactExistenceCheckContract;
import com.galmebex.core.network.repository.ContactLocalRepository;
import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;
import com.galmebex.ui.referral.model.ReferralCandidate;
import com.galmebex.ui.referral.model.ReferralManager;

import java.util.HashMap;
import java.util.List;

public interface ReferralRequestContract {

    /**
     * Typed on this contract's Presenter, so setPresenter accepts only this Presenter type.
     */
    interface View extends PageableBaseView<Presenter> {

        void onApplyNowSucceed(JobPostApplication obj);

        void onRemainderSet();
        void onCantHelpSet();

        void onViewCountSet();
        void onConfigurationReceived(Configuration config);

        void onReferralDetailsManager(ReferralManager referralManager);

        void onReferralDetails(ReferralCandidate referralDetail);

        void onContactReceived(List<SelectableContact> selectableContacts);


        void onNoSuggestedContactsFound();

        void onLoadCandidateDetails(long postId, String postState);

    }

    /**
     * Any implementation must also provide the methods of ContactExistenceCheckContract,
     * ContactLocalRepository and BasePresenter.
     */
    interface Presenter extends ContactExistenceCheckContract,
            ContactLocalRepository, BasePresenter {


        void applyNow(long postId, long userId, String message);

        /**
         * Same as the three-argument form, plus an answer map whose key and value types are not
         * declared.
         */
        void applyNow(long postId, long userId, String message, HashMap answerMap);

        void setRemainderPost(long postId, long remaindUserId, long interval, String message);

        void setRemainder(long postId, long remaindUserId, long interval, String message);

        void setCandidateViewCount(long postId);

        void setManagerViewCount(long postId);

        void getCandidatePostDetails(long postId);


        void getCandidateJobNotification(long postId, String action, long toUserId);


        void getConfiguration();

        void getJobNotification(long notificationId, String postState, long postId);

        void getjobRequestDetails(Long jobRequestId);

        /**
         * Takes the page to load and the id of the selected filter.
         */
        void loadSuggestedContactManagerJob(Long jobId, int currentPage,int selectedFilterId);


        void loadSuggesteContactsCandidateJob(Long jobId, int currentPage,int selectedFilterId);

        void cantHelpPost(long postId, long remaindUserId, String message);
        void cantHelp(long postId, long remaindUserId, String message);
    }
}
