/*
 * Callbacks for selection events: the count changing against a maximum, the limit being exceeded,
 * and no suggested contact being found.
 */
package com.galmebex.ui.contacts;

public abstract interface SelectionChangeListener {
    public abstract void onNoSuggestedContactFound();

    public abstract void onSelectionChanged(int count, int maxLimit);

    public abstract void onSelectionLimitExceed(int maxLimit);
}
