/*
 * Callback that hands one chosen selectable contact to its listener.
 */
package com.galmebex.ui.contacts.selectable_contacts;

public interface SelectedItemReceivedListener {
    void onSelectedItemReceived(SelectableContact selectedItem);
}
