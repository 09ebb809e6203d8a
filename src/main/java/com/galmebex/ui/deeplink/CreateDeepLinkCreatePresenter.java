/*
 * Binds a deep-link creation view to its presenter. The constructor rejects a null view, registers
 * itself with that view through setPresenter, and then calls the inherited
 * startInitializationDelay, in that order.
 */
package com.galmebex.ui.deeplink;

import com.google.common.base.Preconditions;
import com.galmebex.ui.base.presenter.Presenter;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

public class CreateDeepLinkCreatePresenter extends Presenter implements CreateDeepLinkContract.Presenter {

    private static final String TAG = CreateDeepLinkCreatePresenter.class.getSimpleName();
    private CreateDeepLinkContract.View view;

    public CreateDeepLinkCreatePresenter(CreateDeepLinkContract.View view) {
        // Guava's checkNotNull throws a NullPointerException with this message on a null view, so
        // setPresenter below is never reached without a view.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
        startInitializationDelay();
    }

    @Override
    public void start() {

    }

    @Override
    public void onPresenterStart() {

    }

    @Override
    public void createDeepLink(BranchUniversalObject branchUniversalObject,
                                      LinkProperties linkProperties) {

    }
}
