package com.galmebex.ui.customdialog;

import android.view.View;

/**
 * Defines a single method that can be called before a Dialog is shown to perform any
 * additional configuration to a view.
 * This interface is generally used to implement hooks that allow clients to set anything
 * else on a view before the dialog is shown.
 * @param <T>           The type of view used.
 */
public interface ViewConfigurator<T extends View> {
    /**
     * Perform additional configuration on the view.
     * @param view          The view used to configure the dialog.
     */
    void configureView(T view);
}
