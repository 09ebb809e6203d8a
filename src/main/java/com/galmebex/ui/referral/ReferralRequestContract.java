/*
 * Generic view and presenter contract for loading referral request details of a type chosen by the
 * view, and for recording that a candidate was viewed, with onViewCountSet confirming it. The
 * presenter also extends the contact existence check contract.
 */
package com.galmebex.ui.referral;

import com.galmebex.core.network.repository.ContactExistenceCheckContract;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

public interface ReferralRequestContract {

    interface View<T> extends BaseViewBasic{
        void setPresenter(Presenter presenter);

        void  onReferralsDetailsFound(T requestDetails);

        void onViewCountSet();
    }

    interface Presenter extends ContactExistenceCheckContract, BasePresenter {

        void getReferralDetails(Long requestId);

        void setCandidateViewCount(long candidateId);
    }
}
