package com.galmebex.ui.base.activity;

/**
 * Interface containing any initialization declaration needs to be done in the activity.
 */
public interface Initialization {
    /**
     * Sets up non-view objects. Views and listeners have their own hooks below.
     */
    void initObjects();

    void initViews();

    void initListener();
}
