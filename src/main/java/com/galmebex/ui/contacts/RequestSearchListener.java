/*
 * Callback asked to run a search for the given query string.
 */
package com.galmebex.ui.contacts;

public abstract interface RequestSearchListener {
    public abstract void requestSearch(String query);
}
