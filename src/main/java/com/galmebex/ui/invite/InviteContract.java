package com.galmebex.ui.invite;

import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

import java.util.List;

public interface InviteContract {

    interface View extends BaseViewBasic {

        void setPresenter(Presenter presenter);

        void onInviteSent();

        void onInviteFailed(String message);
    }

    interface Presenter extends BasePresenter {

        void sendInvite(List<Long> contacts);
    }
}
