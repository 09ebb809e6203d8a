/*
 * Callback given the user item that was clicked, typed by T.
 */
package com.galmebex.ui.contacts;

public abstract interface OnUserClickListener<T> {
    public abstract void onUserClick(T user);
}
