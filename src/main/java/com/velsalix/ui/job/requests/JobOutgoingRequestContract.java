package com.velsalix.ui.job.requests;

import com.galmebex.core.model.job.JobRequest;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

import java.util.List;

/**
 * This contract as interface groups  the MVP contracts
 * to separate the responsibilities of Fragment
 * for Job Outgoing Request.
 */
public interface JobOutgoingRequestContract {

    /**
     * The interface View contract.
     */
    interface View extends BaseView<Presenter> {
        /**
         * Called to Show All Job Post Requests.
         *
         * @param jobRequestList the job request list
         */
        void onJobRequestLoad(List<JobOutgoingRequest> jobRequestList);

        /**
         * On job post load.
         *
         * @param jobPostList the job post list
         */
        void onJobPostLoad(List<JobRequest> jobPostList);

        /**
         * Called whenever the job request was not found.
         */
        void onNoJobRequestFound();

        /**
         * Called to show whether Job status was changed successfully.
         *
         * @param status the status
         */
        void onJobStatusChanged(boolean status);

        /**
         * Called with Active Chat App Ids.
         *
         * @param chatAppIds the chat app ids
         */
        void fetchedChatAppIds(long[] chatAppIds);
    }

    /**
     * The interface Presenter contract.
     */
    interface Presenter extends BasePresenter {
        /**
         * Called to get whole outgoing request for given user.
         */
        void getOutgoingRequest();

        /**
         * Called to change Job Post status.
         *
         * @param jobId  the job id
         * @param status the status
         */
        void changeStatus(Long jobId, boolean status);

        /**
         * Called to get Active Chats of a particular user.
         *
         * @param jobId the job id
         */
        void getActiveChatsApplicationIds(long jobId);


    }

}
