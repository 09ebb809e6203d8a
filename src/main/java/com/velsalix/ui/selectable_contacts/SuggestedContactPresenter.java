/*
 * Loads suggested contacts for a candidate job or a manager job from ContactRepository using the
 * session user's id, and reports them to the suggested-contact view. An empty contact list is
 * reported as no suggestions rather than as an empty page; errors go to the view, with exceptions
 * replaced by a fixed connection message. Unlike the selectable-contact loads, requests are
 * neither tracked nor cancelled and no progress is shown.
 */
package com.velsalix.ui.selectable_contacts;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.ContactRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.contact_sync.model.PhoneContactResponse;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.Validator;
import com.galmebex.ui.base.presenter.Presenter;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;
import com.galmebex.ui.contacts.suggested_contacts.SuggestedContactContract;

public class SuggestedContactPresenter extends Presenter implements SuggestedContactContract.Presenter {

    private SuggestedContactContract.View view;

    public SuggestedContactPresenter(SuggestedContactContract.View view) {
        // checkNotNull throws NullPointerException for a null view, so the callbacks can use view
        // without checks.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
        startInitializationDelay();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadSuggestedContactsForCandidateJob(long givenJobId, int page, int size) {
        final long currentUserId = SessionManager.getSession().getUser().getObjectId();
        // Job id comes before user id here, the reverse of the order used by the
        // selectable-contact repository calls.
        ContactRepository.getSuggestedContactsForCandidateJob(givenJobId, currentUserId, page, size, new RepositoryCallback<PhoneContactResponse>() {
            @Override
            public void onResponse(PhoneContactResponse response) {

                // Pagination and contacts are delivered only for a non-empty list; otherwise
                // pagination is left as it was and only onNoSuggestedContactFound fires.
                if (!Validator.isEmpty(response.getPhoneContacts())) {
                    view.onPaginationConfigChanged(response.getPaginationObject());
                    view.onContactReceived(SelectableContact.parseToSelectableContact(response.getPhoneContacts()));
                } else {
                    view.onNoSuggestedContactFound();
                }

            }

            @Override
            public void onError(String error) {
                view.onError(error);
            }

            @Override
            public void onException(Throwable error) {
                // The exception detail is dropped in favour of this fixed message.
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }

        });
    }

    @Override
    public void loadSuggestedContactsForManagerJob(long givenJobId, int page, int size) {
        final long currentUserId = SessionManager.getSession().getUser().getObjectId();
        // Same flow as the candidate-job load, using the manager-job repository call.
        ContactRepository.getSuggestedContactsForManagerJob(givenJobId, currentUserId, page, size, new RepositoryCallback<PhoneContactResponse>() {
            @Override
            public void onResponse(PhoneContactResponse response) {
                if (!Validator.isEmpty(response.getPhoneContacts())) {
                    view.onPaginationConfigChanged(response.getPaginationObject());
                    view.onContactReceived(SelectableContact.parseToSelectableContact(response.getPhoneContacts()));
                } else {
                    view.onNoSuggestedContactFound();
                }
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

    @Override
    public void loadSuggestedContactsForGroup(long givenJobId, int page, int size) {

    }

    @Override
    public void onPresenterStart() {
        view.onPresenterStart();
    }
}
