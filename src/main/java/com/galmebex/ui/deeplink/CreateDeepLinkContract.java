/*
 * Pairs a view and a presenter for creating a deep link: the view is handed its presenter, and a
 * request built from a BranchUniversalObject and LinkProperties reports back to the view either a
 * URL or a BranchError.
 */
package com.galmebex.ui.deeplink;

import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

public interface CreateDeepLinkContract {
    interface View extends BaseViewBasic{
        void setPresenter(CreateDeepLinkContract.Presenter presenter);
        void onDeepLinkCreate(String url);
        void onDeepLinkCreateError(BranchError error);
    }

    interface Presenter extends BasePresenter {
        void createDeepLink(BranchUniversalObject branchUniversalObject,
                            LinkProperties linkProperties);
    }
}
