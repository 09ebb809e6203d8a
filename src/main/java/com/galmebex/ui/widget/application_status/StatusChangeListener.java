package com.galmebex.ui.widget.application_status;

/**
 * currentStatus is null if no status was ever set on the view.
 */
public interface StatusChangeListener {

    /**
     * A callback on status changing in view
     *
     * @param selected      the selected status
     * @param currentStatus the current status
     */
    void onStatusChanged(ApplicationStatusView.Status selected, ApplicationStatusView.Status currentStatus);


}
