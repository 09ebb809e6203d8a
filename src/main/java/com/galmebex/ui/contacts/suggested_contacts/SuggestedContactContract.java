/*
 * Pairs a pageable view with a presenter that loads suggested contacts page by page for a group, a
 * candidate job or a manager job. The view receives each page, or a signal that none were found.
 */
package com.galmebex.ui.contacts.suggested_contacts;

import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;

import java.util.List;

public interface SuggestedContactContract {
    interface View extends PageableBaseView<Presenter>{
        void onContactReceived(List<SelectableContact> contacts);
        void onPresenterStart();
        void onNoSuggestedContactFound();
    }

    interface Presenter extends BasePresenter{
		void loadSuggestedContactsForGroup(long groupId, int page, int count);
		void loadSuggestedContactsForCandidateJob(long jobId, int page, int count);
        void loadSuggestedContactsForManagerJob(long jobId, int page, int count);
	}
}
