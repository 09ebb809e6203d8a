package com.velsalix.ui.profile;

/**
 * The profile screens' base: the shared BaseActivity under the progress names these screens call.
 * super. keeps the shared dialog even where a subclass routes its own showProgress/hideProgress here.
 */
public class BaseActivity extends com.galmebex.ui.base.activity.BaseActivity {

    public void showProgressDialog() {
        super.showProgress();
    }

    public void dismissProgressDialog() {
        super.hideProgress();
    }
}
