/*
 * Contract for storing a chat dialog id against a job: the presenter saves it for a manager's job
 * post or a candidate's job request. The view then gets either the saved dialog id or an error
 * message.
 */
package com.galmebex.ui.chat;

import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

public interface ChatDialogManageContract {
    interface Presenter extends BasePresenter {
        void saveManagerJobRequestDialogId(long jobPostId, String dialogId);

        void saveCandidateJobRequestDialogId(long jobRequestId, String dialogId);
    }

    interface View extends BaseViewBasic {
        void onDialogIdSaved(String dialogId);

        void onDialogIdSaveError(String message);

        void setPresenter(ChatDialogManageContract.Presenter presenter);
    }
}
