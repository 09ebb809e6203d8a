/*
 * Runs the free-trial and purchase requests for the unlock screen and hands each result back to
 * its view. Each request is wrapped in showProgress and hideProgress calls and sends the object id
 * of the signed-in user from the session, so a session user must exist.
 */
package com.velsalix.ui.profile.jobpostunlock;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.AVNRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.user_model.AVNBuyInfo;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.base.presenter.Presenter;

public class ProfileJobPostUnlockPresenter extends Presenter implements ProfileJobPostUnlockContract.Presenter {
    private ProfileJobPostUnlockContract.View view;

    public ProfileJobPostUnlockPresenter(ProfileJobPostUnlockContract.View view) {
        // Rejects a null view, then registers itself with that view through setPresenter.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onPresenterStart() {

    }

    @Override
    public void avnFreeTrial() {
        view.showProgress();
        // A successful reply goes to onAvnFreeTrial; an error or exception passes null instead,
        // which the view treats as having no plan.
        AVNRepository.avnFreeTrial(SessionManager.getSession().getUser().getObjectId(), new RepositoryCallback<Candidate>() {
            @Override
            public void onResponse(Candidate response) {
                view.hideProgress();
                view.onAvnFreeTrial(response);
            }

            @Override
            public void onError(String response) {
                view.hideProgress();
                view.onAvnFreeTrial(null);
            }

            @Override
            public void onException(Throwable throwable) {
                view.hideProgress();
                view.onAvnFreeTrial(null);
            }
        });
    }

    @Override
    public void avnBuy(int packageId) {
        view.showProgress();
        // Only a successful reply reaches onAvnBuy; errors and exceptions are reported as
        // onAvnFreeTrial(null), so the view's null-user path handles them.
        AVNRepository.avnBuy(SessionManager.getSession().getUser().getObjectId(), packageId, new RepositoryCallback<AVNBuyInfo>() {
            @Override
            public void onResponse(AVNBuyInfo response) {
                view.hideProgress();
                view.onAvnBuy(response);
            }

            @Override
            public void onError(String response) {
                view.hideProgress();
                view.onAvnFreeTrial(null);
            }

            @Override
            public void onException(Throwable throwable) {
                view.hideProgress();
                view.onAvnFreeTrial(null);
            }
        });
    }
}
