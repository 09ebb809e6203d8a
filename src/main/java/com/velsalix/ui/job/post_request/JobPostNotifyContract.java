/*
 * Pairs the notify screen's view and presenter: the presenter sends a job's notification to chosen
 * contacts, and the view is told once it is sent.
 */
package com.velsalix.ui.job.post_request;

import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;

import java.util.List;

public class JobPostNotifyContract {

    interface View extends BaseView<Presenter>{
        void onNotificationSent();
    }

    interface Presenter extends BasePresenter{
        void sendNotification(Long jobId, List<SelectableContact> selectedContacts);
    }
}
