/*
 * Defines the contract between the chat list screen and its presenter: the presenter fetches a
 * job's request applications page by page and hands each page, or an error message, back to the
 * view.
 */
package com.velsalix.ui.job.outgoing.detail.job_chat_referrals;

import com.galmebex.core.model.job.JobRequestApplication;
import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;

import java.util.List;

public interface ChatContract {
    interface View extends PageableBaseView<Presenter> {
        void onError(String error);

        void onChatReceived(List<JobRequestApplication> chats);

    }

    interface Presenter extends BasePresenter {
        void loadChats(long jobId, String pageId);
        void loadChats(long jobId, int offset, int limit);
    }
}
