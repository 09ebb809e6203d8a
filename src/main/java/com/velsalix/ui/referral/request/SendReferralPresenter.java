/*
 * Refers selected contacts to another user through ReferralRepository. Both send methods show
 * progress, take the sender id from the current session user, reduce the contacts to their ids and
 * call the repository. The callback hides progress on every outcome before it reports success, an
 * error message or a connection message to the view. The constructor registers this presenter with
 * its view, so nothing else needs to wire them.
 */
package com.velsalix.ui.referral.request;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.ReferralRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;

import java.util.ArrayList;
import java.util.List;

public class SendReferralPresenter implements SendReferralContract.Presenter {


    private SendReferralContract.View view;

    public SendReferralPresenter(SendReferralContract.View view) {
        // A null view fails here with a NullPointerException carrying this message, instead of
        // failing later inside a callback.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void sendRefferalJobRequest(Long jobRequetId, Long toUserId, List<SelectableContact> contacts, String message) {
        view.showProgress();
        long fromUserId = SessionManager.getSession().getUser().getObjectId();


        List<Long> contactIds = new ArrayList<>();

        // Ids keep the list's order and duplicates are not removed. An empty list sends an empty
        // id list.
        for (SelectableContact contact : contacts) {
            contactIds.add(contact.getContactID());
        }

        ReferralRepository.referJobRequest(fromUserId, toUserId, jobRequetId, contactIds, message, new RepositoryCallback<Integer>() {
            @Override
            public void onResponse(Integer response) {
                view.hideProgress();

                // Any response of zero or more counts as sent. A negative value, such as -1, is
                // reported as the contact having already been referred.
                if(response>=0){
                    view.onReferralSent();
                }else{
                    view.onError("Contact already have been referred for this post");
                }

            }

            @Override
            public void onError(String msg) {
                view.hideProgress();
                view.onError(msg);
            }

            @Override
            public void onException(Throwable throwable) {
                view.hideProgress();
                // The throwable's details are dropped, and the view always gets the same
                // connection message.
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });


    }

    @Override
    public void sendRefferalJobPost(Long jobId, Long toUserId, List<SelectableContact> contacts, String message) {
        view.showProgress();
        long fromUserId = SessionManager.getSession().getUser().getObjectId();

        List<Long> contactIds = new ArrayList<>();

        for (SelectableContact contact : contacts) {
            contactIds.add(contact.getContactID());
        }

        ReferralRepository.referJobPost(fromUserId, toUserId, jobId, contactIds, message, new RepositoryCallback<Integer>() {
            @Override
            public void onResponse(Integer response) {
                view.hideProgress();

                if(response>=0){
                    view.onReferralSent();
                }else{
                    view.onError("Contact already have been referred for this post");
                }
            }

            @Override
            public void onError(String msg) {
                view.hideProgress();
                view.onError(msg);
            }

            @Override
            public void onException(Throwable throwable) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }
}
