package com.galmebex.ui.base.presenter;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface BasePresenter {

    /**
     * Starts the presenter; what that does is left to each implementation.
     */
    void start();

}
