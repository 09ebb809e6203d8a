/*
 * View and presenter contract for two referral actions: setting a reminder after a number of days
 * with remarks, or declining to help with remarks. The presenter reports success through
 * onRemainderSet or onCantHelpSet on the view.
 */
package com.galmebex.ui.referral;

import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

public interface ReferralBaseActionContract {

    interface View extends BaseViewBasic{
        void setPresenter(Presenter presenter);

        void onRemainderSet();

        void onCantHelpSet();
    }

    interface Presenter extends BasePresenter{
        void setRemainder(long jobPostId,long candidateId, long remainderDays, String remarks);

        void cantHelp(long jobPostId, long candidateId,String remarks);
    }
}
