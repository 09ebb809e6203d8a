/*
 * Pairs a presenter that sets a job application's status, with one method for the manager side and
 * one for the candidate side, with a view that gets a success message or an error string.
 */
package com.galmebex.ui.jobs.application;

import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

public interface ChangeApplicationStatusContract {

    interface Presenter extends BasePresenter {
        void changeManagerJobApplicationStatus(long requestId, long applicationId, String status);

        void changeCandidateJobApplicationStatus(long requestId, long applicationId, String status);
    }

    interface View extends BaseViewBasic {
        void setPresenter(Presenter presenter);

        void onApplicationStatusChanged(String successMessage);
        void onErrorApplicationStatusChanged(String error);
    }
}
