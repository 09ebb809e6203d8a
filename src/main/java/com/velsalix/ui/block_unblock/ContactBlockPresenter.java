package com.velsalix.ui.block_unblock;

import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.contacts.block_unblock.ContactBlockContract;
import com.velsalix.core.network.repository.ContactRepository;
import com.velsalix.core.session.SessionManager;

import java.util.HashMap;
import java.util.List;

/**
 * Blocks and unblocks the signed-in user's contacts through the block routes.
 */
public class ContactBlockPresenter implements ContactBlockContract.Presenter {
    private final ContactBlockContract.View view;

    public ContactBlockPresenter(ContactBlockContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void blockContact(final List<Long> contactIds) {
        view.showProgress();
        ContactRepository.blockContacts(SessionManager.getSession().getUser().getObjectId(), contactIds, callback(contactIds, true));
    }

    @Override
    public void unBlockContact(final List<Long> contactIds) {
        view.showProgress();
        ContactRepository.unBlockContacts(SessionManager.getSession().getUser().getObjectId(), contactIds, callback(contactIds, false));
    }

    private RepositoryCallback<HashMap<String, Object>> callback(final List<Long> contactIds, final boolean block) {
        return new RepositoryCallback<HashMap<String, Object>>() {
            @Override
            public void onResponse(HashMap<String, Object> response) {
                view.hideProgress();
                if (block) {
                    view.onContactBlocked(contactIds);
                } else {
                    view.onContactUnblocked(contactIds);
                }
            }

            @Override
            public void onError(String message) {
                view.hideProgress();
                view.onError(message);
            }

            @Override
            public void onException(Throwable t) {
                view.hideProgress();
                view.onException(t.getMessage());
            }
        };
    }
}
