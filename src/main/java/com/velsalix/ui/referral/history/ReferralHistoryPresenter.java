/*
 * Fetches referral history pages for the signed-in user and hands the results to the view. The
 * constructor registers itself with the view, so creating the presenter is what wires the two
 * together. Each request shows progress, and every callback hides it before passing on a
 * pagination update plus the referrals, an error message, or a fixed connection message.
 */
package com.velsalix.ui.referral.history;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.model.response.ReferralHistoryResponse;
import com.velsalix.core.network.repository.ReferralRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.network.repository.RepositoryCallback;

import java.nio.channels.spi.SelectorProvider;

public class ReferralHistoryPresenter implements ReferralHistoryContract.Presenter {

    private static final String TAG = SelectorProvider.class.getSimpleName();
    private ReferralHistoryContract.View view;


    public ReferralHistoryPresenter(ReferralHistoryContract.View view) {
        // A null view fails at once, before setPresenter is called on it.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadReferralHistory(int pageNumber, int pageSize) {
        long id = SessionManager.getSession().getUser().getObjectId();
        view.showProgress();
        ReferralRepository.getReferralsHistory(id, pageNumber, pageSize, new RepositoryCallback<ReferralHistoryResponse>() {
            @Override
            public void onResponse(ReferralHistoryResponse response) {
                // Progress is hidden before pagination is updated and the referrals are delivered,
                // in that order.
                view.hideProgress();
                view.onPaginationConfigChanged(response.getPaginationObject());
                view.onReferralHistoryReceived(response.getReferrals());
            }

            @Override
            public void onError(String message) {
                view.hideProgress();
                view.onError(message);
            }

            @Override
            public void onException(Throwable throwable) {
                view.hideProgress();
                // The throwable is discarded; the view always gets the same fixed connection-error
                // text.
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }
}
