/*
 * Carries out the network work for the referral request screen and reports back to its view. The
 * constructor registers itself on the view, so creating it is enough to wire the pair. Both calls
 * show progress first and hide it in each callback branch. Only then is a result, a fixed error
 * text or a connection message passed back to the view.
 */
package com.velsalix.ui.double_opt_in;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.DoubleOptInRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.network.repository.RepositoryCallback;

import java.util.HashMap;

public class DoubleOptInRequestPresenter implements DoubleOptInRequestContract.Presenter {
    private DoubleOptInRequestContract.View view;

    public DoubleOptInRequestPresenter(DoubleOptInRequestContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void submitApproval(long linkId, long objectId, String sourceType, String approvalStatus) {
        view.showProgress();

        DoubleOptInRepository.approveReferral(SessionManager.getSession().getUser().getObjectId(), linkId, objectId, sourceType, approvalStatus, new RepositoryCallback<HashMap<String,Object>>() {
            @Override
            public void onResponse(HashMap<String,Object> object) {
                view.hideProgress();
                view.onApprovalSuccess();
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                // The server's error text is dropped in favour of a fixed message.
                view.onError("Failed to approve referal");
            }

            @Override
            public void onException(Throwable t) {
                t.printStackTrace();
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });

    }

    @Override
    public void getCandidatePostDetails(long candidateId) {
        view.showProgress();

        DoubleOptInRepository.getCandidatePostDetails(candidateId, new RepositoryCallback<Candidate>() {
            @Override
            public void onResponse(Candidate response) {
                view.hideProgress();
                view.onReferralDetails(response);
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                // As with approval, any server error becomes a fixed message on the view.
                view.onError("Failed to fetch candidate details");
            }

            @Override
            public void onException(Throwable t) {
                t.printStackTrace();
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }
}
