/*
 * Defines the view and presenter pair for a pageable screen of selectable contacts. The presenter
 * loads lists for a group, a job, blocked contacts or all contacts, and the view gets each result
 * through its own callback. Errors, empty lists and an outside share message come back on separate
 * view callbacks. The view type is parameterized by this presenter, and the presenter also carries
 * the local contact repository methods.
 */
package com.galmebex.ui.contacts.selectable_contacts;

import android.content.Context;

import com.galmebex.core.contact_sync.model.Contact;
import com.galmebex.core.network.model.request.ContactForm;
import com.galmebex.core.network.repository.ContactLocalRepository;
import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;

import java.util.List;

public interface SelectableContactContract {
    interface View extends PageableBaseView<SelectableContactContract.Presenter>{
        void onContactReceived(List<SelectableContact> contacts);
        void onContactReceivedForBlockedContacts(List<SelectableContact> contacts);
        void onOutsideShareMsgReceived(String msg);
        void onGroupContactReceived(List<SelectableContact> contacts);
        void onPresenterStart();
        void onError(String message);
        void onEmptyContactList();
    }

    interface Presenter extends  ContactLocalRepository,BasePresenter{
        void loadGroupContacts(long groupId, int page, int count,String name);
        void loadGroupContactsAndAll(long groupId, int page, int count,String name);
        void loadContacts(int page, int count,String name);
        void loadBlockedContacts(int page, int count,String name);
        void getOutsideNotifyMsg(long jobId);
        void loadContacts(long jobId, String name);
        void loadContactsForCandidateJob(long jobId, int page, int count,String name);
        void loadContactsFormManagerJob(long jobId, int page, int count,String name);
        void loadGroupContactsForGoogle(List<ContactForm> localContacts);
        /**
         * The load methods return nothing and report through the view, but this one returns the
         * local contacts directly to the caller.
         */
        List<Contact> loadLocalContacts(Context context, List<String> lstProfileId);
    }
}
