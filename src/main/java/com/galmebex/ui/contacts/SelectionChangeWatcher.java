/*
 * Notified with an item and its new selected state, returning a boolean.
 */
package com.galmebex.ui.contacts;

public abstract interface SelectionChangeWatcher<T> {
    public abstract boolean onChange(T item, boolean selected);
}
