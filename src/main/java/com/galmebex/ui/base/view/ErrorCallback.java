/*
 * Two-message callback for exceptions and errors, matching BaseView's error methods.
 */
package com.galmebex.ui.base.view;

public interface ErrorCallback {
    void onException(String message);
    void onError(String message);
}
