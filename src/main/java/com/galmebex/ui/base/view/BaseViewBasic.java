/*
 * The same view callbacks as BaseView, without a presenter setter.
 */
package com.galmebex.ui.base.view;

public interface BaseViewBasic {

    void showProgress();
    void hideProgress();
    void onException(String message);
    void onError(String message);
}
