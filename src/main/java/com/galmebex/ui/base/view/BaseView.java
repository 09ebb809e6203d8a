/*
 * Generic view contract: receives its presenter, toggles progress and gets error messages.
 */
package com.galmebex.ui.base.view;

public interface BaseView<T> {
    void setPresenter(T presenter);
    void showProgress();
    void hideProgress();
    void onException(String message);
    void onError(String message);
}
