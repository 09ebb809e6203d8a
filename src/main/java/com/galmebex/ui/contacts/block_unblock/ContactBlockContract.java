/*
 * View and presenter pair for blocking contacts. The presenter takes lists of contact ids to block
 * or unblock, and the view is told which ids changed.
 */
package com.galmebex.ui.contacts.block_unblock;

import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

import java.util.List;

public interface ContactBlockContract {
  interface View extends BaseView<Presenter> {
    void onContactBlocked(List<Long> contactIds);

    void onContactUnblocked(List<Long> contactIds);
  }

  interface Presenter extends BasePresenter {

    void blockContact(List<Long> contactIds);

    void unBlockContact(List<Long> contactIds);

  }
}
