/*
 * Fetches the current user's referral link for one job and reports the result to its view.
 * Creating the presenter registers it with the view, so the view can call getReferralNode. The
 * repository callback maps each outcome to one view call: a link with a null error, or a null link
 * with a message.
 */
package com.velsalix.ui.referral.nodes;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.ReferralRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.user_model.ReferralLink;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.referral.ReferralNodeContract;

public class ReferralNodePresenter implements ReferralNodeContract.Presenter {

    private ReferralNodeContract.View view;

    /**
     * Rejects a null view, then hands itself to the view so the view can call back into this
     * presenter.
     */
    public ReferralNodePresenter(ReferralNodeContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }


    @Override
    public void start() {

    }
    @Override
    public void getReferralNode(long jobId, String jobType) {
        // The user id comes from the current session, so a logged-in session must exist when this
        // is called.
        ReferralRepository.getReferralNode(SessionManager.getSession().getUser().getObjectId(), jobId, jobType, new RepositoryCallback<ReferralLink>() {
            @Override
            public void onResponse(ReferralLink response) {
                // A null response produces no view call, so the view gets neither a link nor an
                // error in that case.
                if (response != null) {
                    view.onReferralNodeResponse(response, null);
                }
            }

            @Override
            public void onError(String errorMessage) {
                // A server-side error is passed through to the view unchanged as the message.
                view.onReferralNodeResponse(null,errorMessage);
            }

            @Override
            public void onException(Throwable t) {
                // Any thrown failure, whatever its cause, is reported to the view as a
                // connection-drop message.
                view.onReferralNodeResponse(null,"Oops! Looks like your internet connection dropped. Please try again.");

            }
        });
    }
}
