/*
 * Pairs a view that is told when a referral has gone through with a presenter that refers contacts
 * to a user, either for a job request or for a job post.
 */
package com.velsalix.ui.referral.request;

import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;

import java.util.List;

public class SendReferralContract {
    public interface View extends BaseView<Presenter> {
        void onReferralSent();
    }

    public interface Presenter extends BasePresenter {

        void sendRefferalJobRequest(Long jobRequetId, Long toUserId, List<SelectableContact> contacts, String message);

        void sendRefferalJobPost(Long jobId, Long toUserId, List<SelectableContact> contacts, String message);
    }
}
