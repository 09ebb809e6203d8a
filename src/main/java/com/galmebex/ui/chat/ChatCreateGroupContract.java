/*
 * Contract for creating a group chat: the presenter gets an opponent id, a chat string and
 * metadata. The view then receives either the new room id with its application id, or a failure
 * reason.
 */
package com.galmebex.ui.chat;

import com.galmebex.core.chat.ChatMetaData;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

public interface ChatCreateGroupContract {
    interface Presenter extends BasePresenter {
        void createGroup(Integer opponentId, String chatJId, ChatMetaData chatMetaData);
    }

    interface View extends BaseViewBasic {
        void onGroupCreated(String jChatId, Long applicationId);

        void onGroupCreationFailed(String reason);

        void setPresenter(ChatCreateGroupContract.Presenter presenter);
    }
}
