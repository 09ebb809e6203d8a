/*
 * Pairs a view that learns whether an integer chat id was saved with a presenter that saves one;
 * setPresenter supplies the view's presenter.
 */
package com.galmebex.ui.chat;

import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

public interface ChatManageIdContract {
    interface View extends BaseViewBasic {
        void onChatIdSaved(Integer dialogId);

        void onChatIdSaveFailed(String message);

        void setPresenter(Presenter presenter);
    }// end of interface

    interface Presenter extends BasePresenter {
        void saveChatId(Integer id);
    }
}// end of contract class
