/*
 * Pairs the presenter and view used to switch a job's status. The presenter takes a job id with
 * either a new boolean status or a request for active chat application ids, and the view receives
 * each result.
 */
package com.velsalix.ui.job.outgoing.detail.job_info;

import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

public class JobChangeStatusContract {
    public interface Presenter extends BasePresenter {
        void changeStatus(long jobId, boolean newStatus);

        void getActiveChatsApplicationIds(long jobId);
    }

    public interface View extends BaseViewBasic {
        void setPresenter(Presenter presenter);

        void onStatusChanged(boolean newStatus);

        void fetchedChatAppIds(long[] ids);
    }
}
