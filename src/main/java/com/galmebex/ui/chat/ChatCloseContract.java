/*
 * Contract for closing a job chat: the presenter closes a chat by job request id and dialog id,
 * for either the candidate or the manager side, and the view receives the application object for
 * that side.
 */
package com.galmebex.ui.chat;

import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.job.JobRequestApplication;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

public interface ChatCloseContract {
    interface Presenter extends BasePresenter {
        void closeCandidateJobChat(long jobRequestId, long dialogId);

        void closeManagerJobChat(long jobRequestId, long dialogId);
    }

    interface View extends BaseView<Presenter> {
        void onCloseCandidateJobChat(JobRequestApplication jobRequestApplication);

        void onCloseManagerJobChat(JobPostApplication jobRequestApplication);
    }
}
