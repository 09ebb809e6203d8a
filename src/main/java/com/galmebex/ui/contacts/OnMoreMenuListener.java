/*
 * Callback for a click on an item's more menu, given that item.
 */
package com.galmebex.ui.contacts;

public abstract interface OnMoreMenuListener<T> {
    public abstract void onMoreMenuClick(T item);
}
