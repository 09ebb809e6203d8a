/*
 * Loads contact lists for the selectable-contact view from ContactRepository and passes results,
 * pagination data and errors back through the view contract. Each remote load uses the session
 * user's id, cancels the previous in-flight request of its kind, and keeps the Call handed back in
 * onRequestEnque so the next load can cancel it. The all-contacts, manager-job and candidate-job
 * loads share one Call field, so starting any of them cancels whichever of them is still pending,
 * while blocked-contact loads track their own. Device contacts are read synchronously through the
 * repository.
 */
package com.velsalix.ui.selectable_contacts;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.ContactRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.contact_sync.model.Contact;
import com.galmebex.core.contact_sync.model.PhoneContactResponse;
import com.galmebex.core.network.model.request.ContactForm;
import com.galmebex.core.network.model.response.JobReferralContactResponse;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.network.repository.RepositoryCancellableCallback;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.Validator;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.base.presenter.Presenter;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContactContract;

import retrofit2.Call;

import java.nio.channels.spi.SelectorProvider;
import java.util.ArrayList;
import java.util.List;

public class SelectableContactPresenter extends Presenter implements SelectableContactContract.Presenter {

    private static final String TAG = SelectorProvider.class.getSimpleName();
    private SelectableContactContract.View view;
    /**
     * Last enqueued blocked-contacts request; only loadBlockedContacts reads and writes it, so it
     * is independent of the other loads.
     */
    private Call latestBlockedLoadRequest;
    /**
     * Last enqueued request shared by loadContacts, loadContactsFormManagerJob and
     * loadContactsForCandidateJob; each of them cancels it before issuing its own.
     */
    private Call latestALlContactsLoadRequest;


    public SelectableContactPresenter(SelectableContactContract.View view) {
        // checkNotNull throws NullPointerException with this message for a null view, so view is
        // non-null in every later callback.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        // Registers this presenter with the view before the base-class initialization step runs.
        this.view.setPresenter(this);
        startInitializationDelay();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadContacts(long jobId, String query) {
        // Ignores both arguments and delivers the fixed list from getDummyData synchronously, with
        // no network call.
        view.onContactReceived(getDummyData());
    }

    @Override
    public void loadContacts(final int page, int size, String query) {
        // Progress is shown only for pages after the first, so page 0 loads without it; each
        // callback below hides progress under the same page test, keeping show and hide paired.
        if (page > 0) view.showProgress();
        // Cancelling comes before the new request; the field is only overwritten once the
        // repository reports the new call enqueued.
        cancelPreviousRequestIfAny(latestALlContactsLoadRequest);
        ContactRepository.getContacts(SessionManager.getSession().getUser().getObjectId(), page, size, query, new RepositoryCancellableCallback<PhoneContactResponse>() {
            @Override
            public void onRequestEnque(Call request) {
                // Kept so that the next call to any of the three shared loads can cancel this one.
                latestALlContactsLoadRequest = request;
            }


            @Override
            public void onResponse(PhoneContactResponse response) {
                view.onPaginationConfigChanged(response.getPaginationObject());
                view.onContactReceived(SelectableContact.parseToSelectableContact(response.getPhoneContacts()));
                if (page > 0) view.hideProgress();
            }

            @Override
            public void onError(String error) {
                view.onError(error);
                if (page > 0) view.hideProgress();
            }

            @Override
            public void onException(Throwable error) {
                // The exception detail is dropped; the view always receives this fixed connection
                // message.
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
                if (page > 0) view.hideProgress();
            }
        });
    }

    @Override
    public void loadContactsFormManagerJob(long givenJobId, final int page, int size, String query) {
        if (page > 0) view.showProgress();
        cancelPreviousRequestIfAny(latestALlContactsLoadRequest);
        // Same flow as loadContacts, but the job id is sent and the response wraps the contact
        // page together with informed user ids and the creating user's id, all of which are passed
        // to the parser with the contacts.
        ContactRepository.getContactsForManagerJob(SessionManager.getSession().getUser().getObjectId(), givenJobId, page, size, query, new RepositoryCancellableCallback<JobReferralContactResponse>() {
            @Override
            public void onRequestEnque(Call request) {
                latestALlContactsLoadRequest = request;
            }

            @Override
            public void onResponse(JobReferralContactResponse response) {

                view.onPaginationConfigChanged(response.getContactResponse().getPaginationObject());
                view.onContactReceived(SelectableContact.parseToSelectableContact(response.getContactResponse().getPhoneContacts(), response.getInformedUserIds(), response.getCreatedUserId()));
                if (page > 0) view.hideProgress();
            }

            @Override
            public void onError(String error) {
                view.onError(error);
                if (page > 0) view.hideProgress();
            }

            @Override
            public void onException(Throwable error) {
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
                if (page > 0) view.hideProgress();
            }
        });
    }

    @Override
    public void loadContactsForCandidateJob(long givenJobId, final int page, int size, String query) {

        if (page > 0) view.showProgress();
        // Uses the same handle as the other two general loads, so a candidate-job load cancels a
        // pending manager-job or all-contacts load, and the reverse.
        cancelPreviousRequestIfAny(latestALlContactsLoadRequest);
        ContactRepository.getContactsForCandidateJob(SessionManager.getSession().getUser().getObjectId(), givenJobId, page, size, query, new RepositoryCancellableCallback<JobReferralContactResponse>() {
            @Override
            public void onRequestEnque(Call request) {
                latestALlContactsLoadRequest = request;
            }

            @Override
            public void onResponse(JobReferralContactResponse response) {

                view.onPaginationConfigChanged(response.getContactResponse().getPaginationObject());
                view.onContactReceived(SelectableContact.parseToSelectableContact(response.getContactResponse().getPhoneContacts(), response.getInformedUserIds(), response.getCreatedUserId()));
                if (page > 0) view.hideProgress();
            }

            @Override
            public void onError(String error) {
                view.onError(error);
                if (page > 0) view.hideProgress();
            }

            @Override
            public void onException(Throwable error) {
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
                if (page > 0) view.hideProgress();
            }
        });
    }

    @Override
    public void loadGroupContacts(long currentGroupId, int page, int size, String query) {

    }


    @Override
    public void loadGroupContactsAndAll(long currentGroupId, int page, int size, String query) {

    }


    @Override
    public void loadGroupContactsForGoogle(List<ContactForm> contactForms) {
        Utils.sout("Third Load Group: Candidate");
    }


    @Override
    public List<Contact> loadLocalContacts(Context context, List<String> presentContactFormNumbers) {
        return ContactRepository.loadLocalContacts(context, presentContactFormNumbers);
    }


    @Override
    public void loadBlockedContacts(final int page, int size, String query) {
        // Blocked loads show no progress and cancel only an earlier blocked load.
        cancelPreviousRequestIfAny(latestBlockedLoadRequest);
        ContactRepository.getBlockedContacts(SessionManager.getSession().getUser().getObjectId(), page, size, query, new RepositoryCancellableCallback<PhoneContactResponse>() {
            @Override
            public void onRequestEnque(Call request) {
                latestBlockedLoadRequest = request;
            }

            @Override
            public void onResponse(PhoneContactResponse response) {

                view.onPaginationConfigChanged(response.getPaginationObject());
                // Delivered through the blocked-specific view callback rather than
                // onContactReceived.
                view.onContactReceivedForBlockedContacts(SelectableContact.parseToSelectableContact(response.getPhoneContacts()));
            }

            @Override
            public void onError(String error) {
                view.onError(error);
            }

            @Override
            public void onException(Throwable error) {
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    /**
     * Does nothing for null; any exception thrown while cancelling is caught and logged, so a
     * failed cancel does not stop the caller from issuing its new load.
     */
    public void cancelPreviousRequestIfAny(Call request) {
        if (request != null) {
            try {
                request.cancel();
                Logger.d(TAG, "load contact request cancelled candidate");
            } catch (Exception e) {
                Utils.getErrors(e);
                Logger.e(TAG, "Error cancelling request");
            }
        }
    }

    /**
     * Builds five unselected contacts in a fixed order, with the second boolean flag true for the
     * first, third and fourth and false for the second and fifth; a new list is created on every
     * call.
     */
    public List<SelectableContact> getDummyData() {
        List<SelectableContact> dummyList = new ArrayList<>();
        SelectableContact firstContact = new SelectableContact();
        firstContact.setName("Sam Carter");
        firstContact.setSelected(false);
        firstContact.setOnVelsalix(true);

        SelectableContact secondContact = new SelectableContact();
        secondContact.setName("Jordan Lee");
        secondContact.setSelected(false);
        secondContact.setOnVelsalix(false);


        SelectableContact thirdContact = new SelectableContact();
        thirdContact.setName("Taylor");
        thirdContact.setSelected(false);
        thirdContact.setOnVelsalix(true);


        SelectableContact fourthContact = new SelectableContact();
        fourthContact.setName("Casey");
        fourthContact.setSelected(false);
        fourthContact.setOnVelsalix(true);

        SelectableContact fifthContact = new SelectableContact();
        fifthContact.setName("Morgan");
        fifthContact.setSelected(false);
        fifthContact.setOnVelsalix(false);


        dummyList.add(firstContact);
        dummyList.add(secondContact);
        dummyList.add(thirdContact);
        dummyList.add(fourthContact);
        dummyList.add(fifthContact);

        return dummyList;
    }

    @Override
    public void onPresenterStart() {
        view.onPresenterStart();
    }

    @Override
    public List<Contact> loadLocalContact(Context context, List<String> existingContacts){
        // Same repository call as loadLocalContacts; the list argument is passed through as given.
        return ContactRepository.loadLocalContacts(context, existingContacts);
    }

    @Override
    public void getOutsideNotifyMsg(long givenJobId) {
        // Fetches a share message for the job; unlike the contact loads it is neither tracked nor
        // cancelled, and a response that fails Validator.isValidString never reaches the view.
        ContactRepository.getOutsideShareMsg(SessionManager.getSession().getUser().getObjectId(), givenJobId, new RepositoryCallback<String>() {
            @Override
            public void onResponse(String response) {
                if (Validator.isValidString(response)) view.onOutsideShareMsgReceived(response);
            }

            @Override
            public void onError(String error) {

                // The server's error text is replaced by a fixed message, the same one used for
                // exceptions.
                view.onError("Unable to share, Try again");
            }

            @Override
            public void onException(Throwable error) {
                view.onException("Unable to share, Try again");
            }
        });
    }
}
