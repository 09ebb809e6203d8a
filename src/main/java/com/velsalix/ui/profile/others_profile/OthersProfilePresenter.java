/*
 * Connects the profile view to ContactProfileRepository. Each request shows progress first and
 * hides it in every callback branch. It then reports the outcome to the view: a profile, a
 * not-found signal for a null response, an error message, or a fixed connection message for
 * exceptions. The constructor binds itself to the view, so creating it is enough to wire both
 * sides.
 */
package com.velsalix.ui.profile.others_profile;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.model.response.ContactProfileResponse;
import com.velsalix.core.network.repository.ContactProfileRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.network.repository.RepositoryCallback;

/**
 * Presenter class for the interfaces of the other's profile
 */
public class OthersProfilePresenter implements OthersProfileContract.Presenter {

    private static final String TAG = OthersProfilePresenter.class.getSimpleName();

    private OthersProfileContract.View view;

    public OthersProfilePresenter(OthersProfileContract.View view) {
        // A null view fails here with the given message before setPresenter is reached.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void getContactProfile(long userId) {
        view.showProgress();
        ContactProfileRepository.getContactProfile(userId, new RepositoryCallback<ContactProfileResponse>() {
            @Override
            public void onResponse(ContactProfileResponse contactProfileResponse) {
                // A null body counts as no profile; hideProgress runs after that callback, which
                // may already have finished the activity.
                if(contactProfileResponse == null)
                    view.onNoContactProfileFound();
                else{
                    view.onContactProfileReceived(contactProfileResponse);
                }
                view.hideProgress();
            }

            @Override
            public void onError(String message) {
                view.onError(message);
                view.hideProgress();
            }

            @Override
            public void onException(Throwable throwable) {
                view.hideProgress();
                // The throwable is not passed on, so the view always gets the same connection
                // message.
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }


    @Override
    public void trackView(long viewedUserId) {
        view.showProgress();
        // The viewer id comes from the current session user, so this call needs a user in the
        // session.
        ContactProfileRepository.trackView(SessionManager.getSession().getUser().getObjectId(), viewedUserId, new RepositoryCallback<String>() {
            @Override
            public void onResponse(String response) {
                view.hideProgress();
                view.onTrackView();
            }

            @Override
            public void onError(String message) {
                view.hideProgress();
                view.onError(message);
            }

            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

}
